/*
 * Describes one in-house ad payload as Gson-mapped fields: country and language targeting, Android
 * placements for banners, sales and gifts, a start and end pair, a version string and a server
 * time.
 */
package ads2

import com.google.gson.annotations.SerializedName

data class AdsInHouseDto(
    @SerializedName("ad_id") var adId: Int,
    @SerializedName("ad_group_id") var adGroupId: Int,
    @SerializedName("country") var country: String?,
    @SerializedName("language") var language: String?,
    @SerializedName("daily") var daily: Int,
    @SerializedName("sale_android") var saleAndroid: List<SaleAndroidDto>?,
    @SerializedName("sub_android") var subAndroid: BannerAndroidDto?,
    @SerializedName("sub_list_android") var subListAndroid: List<BannerAndroidDto>?,
    @SerializedName("top_1_android") var top1Android: BannerAndroidDto?,
    @SerializedName("top_1_list_android") var top1ListAndroid: List<BannerAndroidDto>?,
    @SerializedName("top_2_android") var top2Android: List<BannerAndroidDto>?,
    @SerializedName("top_3_android") var top3Android: List<BannerAndroidDto>?,
    @SerializedName("top_4_android") var top4Android: List<BannerAndroidDto>?,
    @SerializedName("top_5_android") var top5Android: List<BannerAndroidDto>?,
    @SerializedName("top_6_android") var top6Android: List<BannerAndroidDto>?,
    @SerializedName("top_7_android") var top7Android: List<BannerAndroidDto>?,
    @SerializedName("popup_android") var popupAndroid: List<BannerAndroidDto>?,
    @SerializedName("start_android") var startAndroid: Long,
    @SerializedName("end_android") var endAndroid: Long,
    @SerializedName("version_android") var versionAndroid: String?,
    @SerializedName("timeServer") var timeServer: Long,
    @SerializedName("banner_remote_config_key") var bannerRemoteConfigKey: String?,
    @SerializedName("gift_android") var giftAndroid: List<GiftAndroidDto>?
)
