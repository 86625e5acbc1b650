/*
 * Suspended state for IapViewModel.checkPackageAllowed. invokeSuspend stores the resume value,
 * sets the sign bit of label to mark resumption and calls that function again with this
 * continuation.
 */
package app.premium;

import billing.IapProduct;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public IapProduct L$0;
    public Object result;
    public int label;
    public final IapViewModel this$0;

    public StateContinuation(IapViewModel iapViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = iapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkPackageAllowed(null, this);
    }
}
