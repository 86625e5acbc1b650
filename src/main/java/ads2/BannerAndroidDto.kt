/*
 * Holds one banner's display text, image, action and link, all as nullable strings read by Gson.
 */
package ads2

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "package" maps to appPackage because package is a Kotlin keyword.
 */
data class BannerAndroidDto(
    @SerializedName("name") var name: String?,
    @SerializedName("title") var title: String?,
    @SerializedName("description") var description: String?,
    @SerializedName("image") var image: String?,
    @SerializedName("action") var action: String?,
    @SerializedName("button") var button: String?,
    @SerializedName("link") var link: String?,
    @SerializedName("package") var appPackage: String?,
    @SerializedName("course") var course: String?,
    @SerializedName("premium_kind") var premiumKind: String?
)
