/*
 * Frame for a suspended DispatchWrapper.checkPurchased call with no saved locals. Resuming stores
 * the value in result, sets state's sign bit to mark the resume and re-enters checkPurchased with
 * this frame.
 */
package app.purchase2;

import app.dispatch10.DispatchWrapper;

public final class StartContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;
    public final DispatchWrapper owner;

    public StartContinuation(DispatchWrapper dispatchWrapper, kotlin.coroutines.jvm.internal.ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = dispatchWrapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.checkPurchased(this);
    }
}
