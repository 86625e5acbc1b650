/*
 * Gson maps the JSON keys male and female into two nullable strings.
 */
package belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaWordAudioDto(
    @SerializedName("male") val male: String? = null,
    @SerializedName("female") val female: String? = null
)
