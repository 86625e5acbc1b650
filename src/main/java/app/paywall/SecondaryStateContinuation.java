/*
 * Suspend-call frame for PlatinumPaywallViewModel.findPlatinumProduct that holds the resumed
 * result and a label and re-enters that method on resumption.
 */
package app.paywall;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SecondaryStateContinuation extends ContinuationImpl {
    public int continuationLabel;
    public final PlatinumPaywallViewModel owner;
    public Object result;

    public SecondaryStateContinuation(PlatinumPaywallViewModel platinumPaywallViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = platinumPaywallViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of the label before passing this frame back, so the method can tell a
        // resumption from a fresh call.
        this.continuationLabel |= Integer.MIN_VALUE;
        return this.owner.findPlatinumProduct(this);
    }
}
