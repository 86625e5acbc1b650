/*
 * Builds a lookup from OfferPriceType ordinals to case numbers, sized by values().length. Ordinals
 * 0, 1 and 2 map to 1, 2 and 3; any further ordinal stays 0.
 */
package app.ads3;

import app.offers.OfferPriceTypeCompanion;

public abstract class OfferPriceTypeSwitch {
    // Maps OfferPriceType ordinals to switch case indices.
    public static final int[] $SwitchMap$app$ads3$OfferPriceType;

    static {
        int[] is = new int[OfferPriceType.values().length];
        // Each entry sits in its own try, so a NoSuchFieldError skips only that one entry.
        try {
            OfferPriceTypeCompanion companion = OfferPriceType.Companion;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            OfferPriceTypeCompanion companion = OfferPriceType.Companion;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            OfferPriceTypeCompanion companion = OfferPriceType.Companion;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ads3$OfferPriceType = is;
    }
}
