package app.sale2

/**
 * Defaults of the sale test dialog: the per-plan in-house ads percents and the discount steps
 * offered for each plan.
 */
object SaleDefaults {

    /** Per-plan percents used when in-house ads sale is switched on with none set. */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val ADS_PERCENTS: Map<String, Int> = SaleThresholds.thresholds as Map<String, Int>

    /** Discount steps offered in the per-plan picker: the distinct default percents, ascending. */
    @JvmField
    val DISCOUNT_STEPS: List<Int> = ADS_PERCENTS.values.distinct().sorted()
}
