/*
 * Coroutine frame for the static IapUpgradeBottomSheet.initPaywallState, keeping the resume label,
 * the resumed value and a saved FrameTier.
 */
package app.iap;

import billing.FrameTier;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PopupLoadContinuation extends ContinuationImpl {
    public int label;
    public final IapUpgradeBottomSheet fragment;
    public Object resumeValue;
    public FrameTier state;

    public PopupLoadContinuation(IapUpgradeBottomSheet iapUpgradeBottomSheet, ContinuationImpl continuation) {
        super(continuation);
        this.fragment = iapUpgradeBottomSheet;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resumeValue = obj;
        // Sets label's top bit, then re-enters initPaywallState with the stored fragment, a null
        // second argument and this frame.
        this.label |= Integer.MIN_VALUE;
        return IapUpgradeBottomSheet.initPaywallState(this.fragment, null, this);
    }
}
