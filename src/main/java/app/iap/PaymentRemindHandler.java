/*
 * Kotlin no-argument function for the payment-reminder popup on a bottom sheet, where action
 * chooses the branch. Action 0 logs a click and may start a purchase. Any other value logs a close
 * and dismisses the sheet if it is still added. invoke always returns Unit.
 */
package app.iap;

import kotlin.Unit;

import billing.PaymentRemindOffer;

public final class PaymentRemindHandler implements kotlin.jvm.functions.Function0 {
    public final int action;
    public final IapUpgradeBottomSheet fragment;
    public final PaymentRemindOffer offer;

    public PaymentRemindHandler(IapUpgradeBottomSheet fragment, PaymentRemindOffer paymentRemindOffer, int i) {
        this.action = i;
        this.fragment = fragment;
        this.offer = paymentRemindOffer;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:

                IapUpgradeBottomSheet iapUpgradeBottomSheet = this.fragment;
                PaymentRemindOffer paymentRemindOffer = this.offer;
                iapUpgradeBottomSheet.trackPaymentRemind("popup_payment_remind_click", paymentRemindOffer);
                // A purchase starts only when the offer sets payNowStartsPurchase and
                // redeemVoucher("remind") returns false. If redeemVoucher returns true,
                // startPurchase is skipped. Because && short-circuits, redeemVoucher is not called
                // at all when the flag is off.
                if (paymentRemindOffer.payNowStartsPurchase && !iapUpgradeBottomSheet.redeemVoucher("remind")) {
                    iapUpgradeBottomSheet.startPurchase();
                }
                return unit;
            default:

                PaymentRemindOffer paymentRemindOffer2 = this.offer;
                IapUpgradeBottomSheet iapUpgradeBottomSheet2 = this.fragment;
                iapUpgradeBottomSheet2.trackPaymentRemind("popup_payment_remind_close", paymentRemindOffer2);
                if (iapUpgradeBottomSheet2.isAdded()) {
                    iapUpgradeBottomSheet2.dismiss();
                }
                return unit;
        }
    }
}
