package ecosystem.gift

object AnalyticsParams {

    /** Intent extras of the gift web view: the campaign name and where it was opened from. */
    const val EXTRA_CAMPAIGN_NAME = "extra_ecosystem_gift_campaign"
    const val EXTRA_POSITION = "extra_ecosystem_gift_position"

    /**
     * Builds source and campaign params; unknown sources and blank campaigns become "unknown",
     * and the campaign is cut to 100 characters.
     */
    fun buildAnalyticsParams(position: String, campaignName: String): Map<String, String> {
        // Matching is exact after trimming: " home_popup " gives "home_popup", while "Home_Popup"
        // gives "unknown".
        val resolvedSource = when (position.trim()) {
            "after_purchase" -> "after_purchase"
            "home_popup" -> "home_popup"
            else -> "unknown"
        }

        val campaignValue = campaignName.trim().ifBlank { "unknown" }
        // Cut after trimming: a 150-character campaign keeps its first 100 characters.
        val boundedCampaign = campaignValue.take(100)

        return mapOf(
            "source" to resolvedSource,
            "campaign" to boundedCampaign
        )
    }

    /**
     * Builds tier and term params.
     */
    fun buildSubscriptionParams(payload: GiftPayload): Map<String, String> {
        // The enum name in lower case, so PLATINUM becomes "platinum".
        val tierParam = payload.tier.name.lowercase()
        // Anything that is not lifetime is reported as "12_months".
        val termsParam = if (payload.isLifetime) "lifetime" else "12_months"
        return mapOf(
            "tier" to tierParam,
            "term" to termsParam
        )
    }

    val supportedSchemes = setOf("http", "https")
}
