/*
 * Two fixed sets of PremiumKind: defaultSaleTypes holds only DEFAULT, and premiumSaleTypes holds
 * SUBSCRIPTION, PRODUCT and PREMIUM.
 */
package app.sale2;

import java.util.Set;

import app.collections.CollectionUtils;

public abstract class SaleConstants {
    /**
     * Collections.singleton returns an immutable set, so adding to it throws.
     */
    public static final Set defaultSaleTypes = java.util.Collections.singleton(PremiumKind.DEFAULT);
    public static final Set premiumSaleTypes = CollectionUtils.toSet(new PremiumKind[]{PremiumKind.SUBSCRIPTION, PremiumKind.PRODUCT, PremiumKind.PREMIUM});
}
