/*
 * Maps an account JSON object holding tier fields, a platinum flag, nested trial and quota
 * objects, a tutorial_seen value and a day shift total.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement
import belmeria.BelmeRiaDevQuotaDto

/**
 * Since tutorialSeen is a JsonElement, whatever JSON shape sits under that key is kept as is, and
 * callers must check its type; the quota type is imported from the belmeria package.
 */
data class BelmeRiaDevAccountDto(
    @SerializedName("tier") val tier: String? = null,
    @SerializedName("tier_override") val tierOverride: String? = null,
    @SerializedName("is_platinum") val isPlatinum: Boolean? = null,
    @SerializedName("game_trial") val gameTrial: BelmeRiaEntitlementQuotaDto? = null,
    @SerializedName("quota") val quota: BelmeRiaDevQuotaDto? = null,
    @SerializedName("tutorial_seen") val tutorialSeen: JsonElement? = null,
    @SerializedName("day_shift_total") val dayShiftTotal: Int? = null,
)
