/*
 * Bundles premium package settings; only the in-house ad data and the currency may be null.
 */
package billing

import com.belmevex.heyjapan.model.ads_inhouse.DataAdsInHouse

data class PackageConfig(
    val packagesPremium: List<String>,
    val dataAdsInHouse: DataAdsInHouse?,
    val premiumStatus: Int,
    val currency: String?,
    val isPackageOnSaleIntroductoryOffer: Boolean
)
