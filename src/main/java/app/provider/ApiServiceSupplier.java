/*
 * Zero-argument supplier that reads a plan key list from the IAP config of the repository's
 * session. Kind 0 gives the premium keys and any other kind gives the discount keys.
 */
package app.provider;

import kotlin.jvm.functions.Function0;
import app.billing.SaleInfoRepository;
import app.purchase.SubscriptionRepository;

public final class ApiServiceSupplier implements Function0 {
    public final int kind;

    public final SubscriptionRepository holder;

    public ApiServiceSupplier(SubscriptionRepository subscriptionRepository, int i) {
        this.kind = i;

        this.holder = subscriptionRepository;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The session is cast to SaleInfoRepository, so a session of any other type throws
                // ClassCastException here.
                return ((SaleInfoRepository) this.holder.session).getIapConfig().getPremiumPlanKeys();
            default:
                return ((SaleInfoRepository) this.holder.session).getIapConfig().getDiscountPlanKeys();
        }
    }
}
