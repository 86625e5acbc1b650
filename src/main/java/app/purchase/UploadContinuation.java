/*
 * Continuation for IapRepositoryImpl.syncPurchaseToAccount. It stores the resumption value and
 * re-enters the method with three nulls, so the purchaseToken, orderId and productId fields carry
 * those values across a suspension.
 */
package app.purchase;

public final class UploadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int stateLabel;
    public String purchaseToken;
    public String orderId;
    public String productId;
    public final IapRepositoryImpl owner;

    public UploadContinuation(final IapRepositoryImpl owner, final kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.syncPurchaseToAccount(null, null, null, this);
    }
}
