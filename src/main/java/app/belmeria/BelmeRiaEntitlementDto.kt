/*
 * Gson-mapped entitlement payload grouping the tier, a platinum flag, per-key tutorial flags, and
 * nested quota, unit-access and paywall objects. Every field defaults to null, so a missing JSON
 * key leaves that field null instead of failing the parse.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * gameTrial and externalWords share one quota type, so both carry the same four fields: limit,
 * used, remaining and unlimited.
 */
data class BelmeRiaEntitlementDto(
    @SerializedName("tier")
    val tier: String? = null,
    @SerializedName("is_platinum")
    val isPlatinum: Boolean? = null,
    @SerializedName("tutorial_seen")
    val tutorialSeen: Map<String, Boolean>? = null,
    @SerializedName("game_trial")
    val gameTrial: BelmeRiaEntitlementQuotaDto? = null,
    @SerializedName("external_words")
    val externalWords: BelmeRiaEntitlementQuotaDto? = null,
    @SerializedName("unit_access")
    val unitAccess: BelmeRiaUnitAccessDto? = null,
    @SerializedName("paywall_events")
    val paywallEvents: BelmeRiaPaywallEventsDto? = null,
    @SerializedName("paywall_copy")
    val paywallCopy: BelmeRiaPaywallCopyDto? = null,
)
