package ads2

/**
 * Identifiers, daily and the start, end and timeServer values are non-null numbers, while every
 * other field may be null. Only sub and top_1 have both a single-banner form and a list form.
 * top_2 to top_7 and popup are lists only.
 */
data class AdsInHouseDto(
    @Qh.b_2("ad_id") var adId: Int,
    @Qh.b_2("ad_group_id") var adGroupId: Int,
    @Qh.b_2("country") var country: String?,
    @Qh.b_2("language") var language: String?,
    @Qh.b_2("daily") var daily: Int,
    @Qh.b_2("sale_android") var saleAndroid: List<SaleAndroidDto>?,
    @Qh.b_2("sub_android") var subAndroid: BannerAndroidDto?,
    @Qh.b_2("sub_list_android") var subListAndroid: List<BannerAndroidDto>?,
    @Qh.b_2("top_1_android") var top1Android: BannerAndroidDto?,
    @Qh.b_2("top_1_list_android") var top1ListAndroid: List<BannerAndroidDto>?,
    @Qh.b_2("top_2_android") var top2Android: List<BannerAndroidDto>?,
    @Qh.b_2("top_3_android") var top3Android: List<BannerAndroidDto>?,
    @Qh.b_2("top_4_android") var top4Android: List<BannerAndroidDto>?,
    @Qh.b_2("top_5_android") var top5Android: List<BannerAndroidDto>?,
    @Qh.b_2("top_6_android") var top6Android: List<BannerAndroidDto>?,
    @Qh.b_2("top_7_android") var top7Android: List<BannerAndroidDto>?,
    @Qh.b_2("popup_android") var popupAndroid: List<BannerAndroidDto>?,
    @Qh.b_2("start_android") var startAndroid: Long,
    @Qh.b_2("end_android") var endAndroid: Long,
    @Qh.b_2("version_android") var versionAndroid: String?,
    @Qh.b_2("timeServer") var timeServer: Long,
    @Qh.b_2("banner_remote_config_key") var bannerRemoteConfigKey: String?,
    @Qh.b_2("gift_android") var giftAndroid: List<GiftAndroidDto>?
)
