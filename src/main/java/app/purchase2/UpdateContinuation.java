/*
 * Frame for MultiTaskHolder.evaluateGift, holding one saved local in value. Resuming stores the
 * incoming value in result, sets state's sign bit to mark the resume and re-enters evaluateGift
 * with this frame.
 */
package app.purchase2;

import app.callback2.MultiTaskHolder;

public final class UpdateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;
    public Object value;
    public final MultiTaskHolder owner;

    public UpdateContinuation(MultiTaskHolder multiTaskHolder, kotlin.coroutines.jvm.internal.ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = multiTaskHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.evaluateGift(this);
    }
}
