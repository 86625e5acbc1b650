/*
 * Resume hook for TaggedDelegate.dispatch: invokeSuspend saves the delivered value, sets the
 * resume bit in label and calls dispatch again, which then continues from its saved point.
 */
package app.coroutine6;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.tagged.TaggedDelegate;

public final class ContinuationEe extends ContinuationImpl {
    public final TaggedDelegate this$0;
    public int label;
    public Object result;

    public ContinuationEe(TaggedDelegate taggedDelegate, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = taggedDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.dispatch(this);
    }
}
