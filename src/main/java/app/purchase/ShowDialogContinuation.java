/*
 * Continuation for IapRepositoryImpl.launchPurchase. The resumption value goes into result, and
 * the method is re-entered with three nulls. Any product id, Activity or product it needs after
 * suspending must come from the productId, activity and product fields.
 */
package app.purchase;

import android.app.Activity;

import billing.IapProduct;

public final class ShowDialogContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int stateLabel;
    public String productId;
    public Activity activity;
    public IapProduct product;
    public final IapRepositoryImpl owner;

    public ShowDialogContinuation(final IapRepositoryImpl owner, final kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.launchPurchase(null, null, null, this);
    }
}
