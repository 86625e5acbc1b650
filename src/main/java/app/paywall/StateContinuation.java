/*
 * Suspend-call frame for PremiumPaywallViewModel.findPremiumProduct that keeps the resumed value
 * and the label that method reads when re-entered.
 */
package app.paywall;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public int continuationLabel;
    public final PremiumPaywallViewModel owner;
    public Object result;

    public StateContinuation(PremiumPaywallViewModel premiumPaywallViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = premiumPaywallViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit marks this call as a resumption of the same frame.
        this.continuationLabel |= Integer.MIN_VALUE;
        return this.owner.findPremiumProduct(this);
    }
}
