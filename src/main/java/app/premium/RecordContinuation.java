/*
 * Suspended state for the static IapViewModel.handlePurchaseVerified, which takes the view model
 * as its first argument. On resumption it records the value, sets the sign bit of label and calls
 * that function again with this continuation.
 */
package app.premium;

import billing.IapPurchaseInfo;
import billing.PurchaseFinder;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordContinuation extends ContinuationImpl {
    public PurchaseFinder L$0;
    public IapPurchaseInfo L$1;
    public Object result;
    public int label;
    public final IapViewModel this$0;

    public RecordContinuation(IapViewModel iapViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = iapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return IapViewModel.handlePurchaseVerified(this.this$0, null, this);
    }
}
