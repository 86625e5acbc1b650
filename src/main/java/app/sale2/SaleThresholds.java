/*
 * Fixed lookup from eight plan identifier strings to integer values, built once when the class
 * loads.
 */
package app.sale2;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class SaleThresholds {
    /**
     * Declared as Object, so callers must cast it to a Map before reading it. Each key appears
     * exactly once.
     */
    public static final Object thresholds = MapsKt.mapOf(new Pair[]{
            new Pair("preforevermonths", 80),
            new Pair("pre12months", 50),
            new Pair("pre6months", 50),
            new Pair("pre3months", 50),
            new Pair("platinum12months", 70),
            new Pair("platinum3months", 50),
            new Pair("platinum12months_upsell", 70),
            new Pair("platinum3months_upsell", 50)});
}
