/*
 * Reads an ads override from JSON and converts it into an AdsOverride with no null fields.
 */
package ads2

import com.google.gson.annotations.SerializedName
import app.sale2.AdsOverride
import app.sale2.OverrideMode

data class FakeAdsOverrideModel(
    @SerializedName("mode") val mode: String? = null,
    @SerializedName("percents") val percents: Map<String, Int>? = null,
    @SerializedName("start") val start: Long? = null
) {
    fun toOverride(): AdsOverride {
        // Mode matching is exact and case-sensitive, so "off" or a missing mode yields
        // OverrideMode.NONE.
        val modeEnum = when (mode) {
            "OFF" -> OverrideMode.OFF
            "CUSTOM" -> OverrideMode.CUSTOM
            else -> OverrideMode.NONE
        }
        // Only strictly positive percentages are kept
        val safePercents = percents
            ?.filterValues { it > 0 }
            ?: emptyMap()
        // A missing start becomes 0.
        val safeStart = start ?: 0L
        return AdsOverride(mode = modeEnum, percents = safePercents, start = safeStart)
    }
}
