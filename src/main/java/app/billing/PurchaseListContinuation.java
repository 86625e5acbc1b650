/*
 * Holds the paused state of BillingManager.queryPurchases across suspensions: the BillingClient in
 * use, a purchase list, the resumed value and the step label.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class PurchaseListContinuation extends ContinuationImpl {

    public BillingClient billingClient;

    public List purchases;

    public Object result;

    public int label;

    public final BillingManager owner;

    public PurchaseListContinuation(BillingManager billingManager, Continuation continuation) {
        super(continuation);
        this.owner = billingManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in label marks re-entry, so queryPurchases picks up from its saved step
        // using this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.queryPurchases(this);
    }
}
