package app.paywall;

import coroutines.SuspendContinuation;

public final class StateContinuation extends SuspendContinuation {
    public int continuationLabel;
    public final PremiumPaywallViewModel owner;
    public Object result;

    public StateContinuation(PremiumPaywallViewModel premiumPaywallViewModel, SuspendContinuation continuation) {
        super(continuation);
        this.owner = premiumPaywallViewModel;
    }

    @Override // coroutines.SuspendContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks a resumption, so findPremiumProduct continues from its saved
        // label with result instead of starting a new call.
        this.continuationLabel |= Integer.MIN_VALUE;
        return PremiumPaywallViewModel.findPremiumProduct(this.owner, this);
    }
}
