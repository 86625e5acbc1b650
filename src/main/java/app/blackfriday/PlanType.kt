package app.blackfriday

/**
 * The plan segment an event offer targets; [rank] is the event sale percent of the segment (the
 * top threshold of its plans in SaleThresholds: preforevermonths 80, platinum12months_upsell 70).
 */
enum class PlanType(val rank: Int) {
    FREE(80),
    PREMIUM(70)
}
