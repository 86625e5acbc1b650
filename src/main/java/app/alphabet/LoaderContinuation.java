/*
 * Suspension state for ThrottledSyncRunner.runThrottled. When resumed, it keeps the value in
 * result and sets the sign bit of label, so 3 becomes Integer.MIN_VALUE + 3. It then calls
 * runThrottled again with four nulls and itself.
 */
package app.alphabet;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoaderContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ThrottledSyncRunner this$0;

    public LoaderContinuation(final ThrottledSyncRunner this$0, final Continuation c) {
        super(c);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runThrottled(null, null, null, null, this);
    }
}
