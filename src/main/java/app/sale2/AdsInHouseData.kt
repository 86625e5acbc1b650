/*
 * Bundles one in-house ad campaign for a country and language: the product sale configs, banners
 * grouped by placement, start, end and server timestamps, an optional banner remote config key and
 * an optional gift campaign.
 */
package app.sale2

data class AdsInHouseData(
    val adId: Int,
    val adGroupId: Int,
    val country: String,
    val language: String,
    val saleConfigs: List<SaleProductConfig>,
    val top1Banner: SaleBanner?,
    val top1BannerList: List<SaleBanner>,
    val subBanner: SaleBanner?,
    val subBannerList: List<SaleBanner>,
    val top2Banners: List<SaleBanner>,
    val top3Banners: List<SaleBanner>,
    val top4Banners: List<SaleBanner>,
    val top5Banners: List<SaleBanner>,
    val popupBanners: List<SaleBanner>,
    val startTime: Long,
    val endTime: Long,
    val serverTime: Long,
    val top6Banners: List<SaleBanner>,
    val top7Banners: List<SaleBanner>,
    val bannerRemoteConfigKey: String?,
    val giftCampaign: EcosystemGiftCampaign?
)
