package app.sale2

/**
 * Immutable notification content where only texts, image and the impression and click keys are
 * required; everything else has defaults.
 */
data class SaleNotifyContent(
    val title: String,
    val description: String,
    val image: String,
    val impressionKey: String,
    val clickKey: String,
    val action: String = "premium",
    val link: String? = null,
    val appPackage: String? = null,
    val course: String? = null,
    val isFromAdsInHouse: Boolean = false,
    val adsInHouseAdId: Int = 0,
    val adsInHouseAdGroupId: Int = 0,
    val adsInHouseBannerName: String = "",
    val premiumKind: PremiumKind = PremiumKind.DEFAULT,
    val video: String = "",
) {
    /**
     * Only an empty string means no image; a blank value such as a space still counts as present.
     */
    val hasImage: Boolean get() = image.isNotEmpty()
}
