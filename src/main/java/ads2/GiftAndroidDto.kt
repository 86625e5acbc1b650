/*
 * Describes a gift entry: display content, link and package, a position, a start and end date, a
 * frequency given as a unit and a value, and a remote config key.
 */
package ads2

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so an entry may omit any key; "package" is stored as appPackage
 * because package is a Kotlin keyword.
 */
data class GiftAndroidDto(
    @SerializedName("name") val name: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("action") val action: String? = null,
    @SerializedName("button") val button: String? = null,
    @SerializedName("layout") val layout: String? = null,
    @SerializedName("package") val appPackage: String? = null,
    @SerializedName("position") val position: String? = null,
    @SerializedName("start_date") val startDate: Long? = null,
    @SerializedName("end_date") val endDate: Long? = null,
    @SerializedName("frequency_unit") val frequencyUnit: String? = null,
    @SerializedName("frequency_value") val frequencyValue: Int? = null,
    @SerializedName("remote_config_key") val remoteConfigKey: String? = null
)
