/*
 * Keeps the paused state of BillingManager.ensureReady2 between suspensions: the BillingClient
 * being prepared, the value it was last resumed with, and the step label.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class BillingClientContinuation extends ContinuationImpl {

    public Object result;

    public BillingClient billingClient;

    public int label;

    public final BillingManager owner;

    public BillingClientContinuation(BillingManager billingManager, Continuation continuation) {
        super(continuation);
        this.owner = billingManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label flags a resume, so ensureReady2 continues from its saved step
        // rather than starting again.
        this.label |= Integer.MIN_VALUE;
        return this.owner.ensureReady2(this);
    }
}
