/*
 * Holds the paused state of BillingManager.acknowledgePurchase: a saved key string, the value the
 * call was last resumed with, and the step label, so the call can continue where it stopped.
 */
package app.billing;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class AccountKeyContinuation extends ContinuationImpl {

    public Object result;

    public String key;

    public int label;

    public final BillingManager owner;

    public AccountKeyContinuation(BillingManager billingManager, Continuation continuation) {
        super(continuation);
        this.owner = billingManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks a resume; the first argument goes in as null, so the call
        // reads its saved key from this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.acknowledgePurchase(null, this);
    }
}
