/*
 * Keeps the paused state of BillingManager.queryProductDetails: the BillingClient in use, an
 * InternalQueryResult, the product list being built, the resumed value and the step label.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ProductListContinuation extends ContinuationImpl {

    public BillingClient billingClient;

    public InternalQueryResult listener;

    public ArrayList products;

    public Object result;

    public int label;

    public final BillingManager owner;

    public ProductListContinuation(BillingManager billingManager, Continuation continuation) {
        super(continuation);
        this.owner = billingManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label flags re-entry, so queryProductDetails resumes from its saved step
        // with this object as its only argument.
        this.label |= Integer.MIN_VALUE;
        return this.owner.queryProductDetails(this);
    }
}
