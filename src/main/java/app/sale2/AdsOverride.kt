/*
 * Describes an ads override as a mode, a map of integer percents keyed by string and a start
 * timestamp. DEFAULT is the empty case, with mode NONE, no percents and start 0. Equality and hash
 * code use all three fields, so overrides built from equal data match.
 */
package app.sale2

class AdsOverride(val mode: OverrideMode, val percents: Map<String, Int>, val start: Long) {
    companion object {
        val DEFAULT = AdsOverride(
            OverrideMode.NONE,
            emptyMap(),
            0L
        )
        /**
         * Eight fixed product identifiers, kept beside the four allowed percent values below.
         */
        val promoSkus = listOf(
            "preforevermonths",
            "pre12months",
            "pre6months",
            "pre3months",
            "platinum12months",
            "platinum3months",
            "platinum12months_upsell",
            "platinum3months_upsell"
        )
        val percentOptions = listOf(50, 60, 70, 80)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdsOverride) return false
        if (mode != other.mode) return false
        if (percents != other.percents) return false
        if (start != other.start) return false
        return true
    }

    override fun hashCode(): Int {
        var result = mode.hashCode()
        result = 31 * result + percents.hashCode()
        result = 31 * result + start.hashCode()
        return result
    }

    override fun toString(): String {
        return "FakeAdsInHouseOverride(mode=$mode, percents=$percents, startTimestamp=$start)"
    }
}
