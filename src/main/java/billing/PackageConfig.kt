package billing

import com.belmevex.heyjapan.model.ads_inhouse.DataAdsInHouse

/**
 * dataAdsInHouse and currency may be null; the other fields may not.
 */
data class PackageConfig(
    val configPackageList: List<ConfigPackage>,
    val dataAdsInHouse: DataAdsInHouse?,
    val saleCurrent: Int,
    val currency: String?,
    val isActiveSaleIntro: Boolean
)
