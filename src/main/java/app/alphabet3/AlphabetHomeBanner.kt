/*
 * Banner record whose generated equals, hashCode and copy cover all eight properties.
 */
package app.alphabet3

data class AlphabetHomeBanner(
    val imageUrl: String,
    val salePercent: Int,
    val keyImpression: String,
    val keyClick: String,
    val action: String,
    val adsInHouseAdId: Int,
    val adsInHouseAdGroupId: Int,
    val adsInHouseBannerName: String
)
