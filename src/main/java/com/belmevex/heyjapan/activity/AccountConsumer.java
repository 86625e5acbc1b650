/*
 * Feeds values to AccountActivity, with kind choosing how each value is read: kind 0 treats it as
 * a route string passed to navigateTo, and any other kind treats it as a PaymentEvent.
 */
package com.belmevex.heyjapan.activity;

import java.util.function.Consumer;

import payment.PaymentEvent;
import paywall.PaywallPlacement;

public final class AccountConsumer implements Consumer {
    public final int kind;
    public final AccountActivity activity;

    public AccountConsumer(AccountActivity accountActivity, int i) {
        this.kind = i;
        this.activity = accountActivity;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        AccountActivity accountActivity = this.activity;
        switch (i) {
            case 0:
                String str = (String) obj;
                int i2 = AccountActivity.ZERO_CODE;
                accountActivity.navigateTo(str);
                return;
            default:
                PaymentEvent paymentEvent = (PaymentEvent) obj;
                int i3 = AccountActivity.ZERO_CODE;
                // Only payment events of type 3 show the banner paywall, and other types are
                // ignored. A value of the wrong class for the kind throws ClassCastException at
                // the cast.
                if (paymentEvent.type == 3) {
                    accountActivity.placementController.show(accountActivity, PaywallPlacement.BANNER);
                }
                return;

        }
    }
}
