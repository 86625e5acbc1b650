/*
 * Kotlin no-argument function bound to a bottom sheet and a back-offer, where action chooses what
 * invoke does. Action 0 logs a click event. Any other value logs a close event and dismisses the
 * sheet. invoke always returns Unit.
 */
package app.iap;

import kotlin.Unit;

import billing.BackOfferOffer;

public final class BackofferHandler implements kotlin.jvm.functions.Function0 {
    public final int action;
    public final IapUpgradeBottomSheet fragment;
    public final BackOfferOffer offer;

    public BackofferHandler(IapUpgradeBottomSheet fragment, BackOfferOffer backOfferOffer, int i) {
        this.action = i;
        this.fragment = fragment;
        this.offer = backOfferOffer;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:

                BackOfferOffer backOfferOffer = this.offer;
                this.fragment.trackSaleOffer("popup_backoffer_click", backOfferOffer);
                return unit;
            default:

                BackOfferOffer backOfferOffer2 = this.offer;
                IapUpgradeBottomSheet iapUpgradeBottomSheet = this.fragment;
                iapUpgradeBottomSheet.trackSaleOffer("popup_backoffer_close", backOfferOffer2);
                // dismiss runs only while the fragment is added, so a call after removal only logs
                // the close.
                if (iapUpgradeBottomSheet.isAdded()) {
                    iapUpgradeBottomSheet.dismiss();
                }
                return unit;
        }
    }
}
