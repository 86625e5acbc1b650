/*
 * Suspended state for IapViewModel.redeemVoucherFlow. Resuming saves the incoming value, flags
 * label and calls redeemVoucherFlow again, which reads its inputs from this continuation instead
 * of from the null arguments.
 */
package app.premium;

import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class UpdateContinuation extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public Object result;
    public int label;
    public final IapViewModel this$0;

    public UpdateContinuation(IapViewModel iapViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = iapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        IapViewModel iapViewModel = this.this$0;
        return iapViewModel.redeemVoucherFlow(null, null, null, this);
    }
}
