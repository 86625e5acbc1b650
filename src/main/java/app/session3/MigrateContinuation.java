/*
 * Coroutine frame for Holder.fetchWithTimeout holding only the label and resumed value.
 */
package app.session3;

import app.tracking.Holder;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MigrateContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final Holder holder;

    public MigrateContinuation(Holder holder2, ContinuationImpl continuation2) {
        super(continuation2);
        this.holder = holder2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // All three data arguments are null on re-entry; only this frame is passed as the
        // continuation.
        return this.holder.fetchWithTimeout(null, null, null, this);
    }
}
