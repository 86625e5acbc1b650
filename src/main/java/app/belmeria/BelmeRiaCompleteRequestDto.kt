package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Unlike the response types, language and timezone are required, and finished may be null.
 */
data class BelmeRiaCompleteRequestDto(
    @SerializedName("language") val language: String,
    @SerializedName("timezone") val timezone: String,
    @SerializedName("finished") val finished: Boolean?,
)
