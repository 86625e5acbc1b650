/*
 * Holds one sale banner: image URL, optional impression and click events, sale percent, action,
 * and in-house ad identifiers.
 */
package billing

data class HomePremiumAlphabetSaleBanner(
    val imageUrl: String,
    val impressionEvent: String?,
    val clickEvent: String?,
    val salePercent: Int,
    val action: String,
    val adsInHouseAdId: Int,
    val adsInHouseAdGroupId: Int,
    val adsInHouseBannerName: String
)
