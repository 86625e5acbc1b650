/*
 * Coroutine frame for IapUpgradeBottomSheet.resolveInitialPlan, holding the resume label, the
 * resumed value and a saved FrameTier between suspensions.
 */
package app.iap;

import billing.FrameTier;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PopupFetchContinuation extends ContinuationImpl {
    public int label;
    public final IapUpgradeBottomSheet fragment;
    public Object resumeValue;
    public FrameTier state;

    public PopupFetchContinuation(IapUpgradeBottomSheet iapUpgradeBottomSheet, ContinuationImpl continuation) {
        super(continuation);
        this.fragment = iapUpgradeBottomSheet;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resumeValue = obj;
        // Sets the top bit of label before re-entering resolveInitialPlan with a null first
        // argument and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.fragment.resolveInitialPlan(null, this);
    }
}
