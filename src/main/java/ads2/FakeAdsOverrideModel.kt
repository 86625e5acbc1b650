package ads2

import app.sale2.AdsOverride
import app.sale2.OverrideMode

data class FakeAdsOverrideModel(
    @Qh.b_2("mode") val mode: String? = null,
    @Qh.b_2("percents") val percents: Map<String, Int>? = null,
    @Qh.b_2("start") val start: Long? = null
) {
    fun toOverride(): AdsOverride {
        // Matching is case-sensitive, so null, lowercase or unknown values all fall back to NONE.
        val modeEnum = when (mode) {
            "OFF" -> OverrideMode.OFF
            "CUSTOM" -> OverrideMode.CUSTOM
            else -> OverrideMode.NONE
        }
        // Only strictly positive percentages are kept
        val safePercents = percents
            ?.filterValues { it > 0 }
            ?: emptyMap()
        // A missing start becomes 0L instead of staying null.
        val safeStart = start ?: 0L
        return AdsOverride(mode = modeEnum, percents = safePercents, start = safeStart)
    }
}
