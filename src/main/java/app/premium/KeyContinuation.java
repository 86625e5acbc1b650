/*
 * Keeps the suspended state of IapViewModel.syncGuestPurchase. On resumption it records the
 * incoming value and calls that function again, which then reads its state from this object.
 */
package app.premium;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyContinuation extends ContinuationImpl {
    public String L$0;
    public Object result;
    public int label;
    public final IapViewModel this$0;

    public KeyContinuation(IapViewModel iapViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = iapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncGuestPurchase(null, this);
    }
}
