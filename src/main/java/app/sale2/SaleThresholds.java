package app.sale2;

import app.collections.MapUtils;
import app.common.Pair2;

public abstract class SaleThresholds {
    /**
     * Each plan identifier maps to an integer; each upsell key carries the same value as its base
     * plan.
     */
    public static final Object thresholds = MapUtils.mapOf(new Pair2[]{
            new Pair2("preforevermonths", 80),
            new Pair2("pre12months", 50),
            new Pair2("pre6months", 50),
            new Pair2("pre3months", 50),
            new Pair2("platinum12months", 70),
            new Pair2("platinum3months", 50),
            new Pair2("platinum12months_upsell", 70),
            new Pair2("platinum3months_upsell", 50)});
}
