package app.paywall;

import coroutines.SuspendContinuation;

public final class SecondaryStateContinuation extends SuspendContinuation {
    public int continuationLabel;
    public final PlatinumPaywallViewModel owner;
    public Object result;

    public SecondaryStateContinuation(PlatinumPaywallViewModel platinumPaywallViewModel, SuspendContinuation continuation) {
        super(continuation);
        this.owner = platinumPaywallViewModel;
    }

    @Override // coroutines.SuspendContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks a resumption, so findPlatinumProduct continues from its saved
        // label and reads result instead of starting over.
        this.continuationLabel |= Integer.MIN_VALUE;
        return PlatinumPaywallViewModel.findPlatinumProduct(this.owner, this);
    }
}
