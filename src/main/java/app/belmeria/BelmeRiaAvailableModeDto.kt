/*
 * Holds one mode entry read from JSON by Gson. Every field is nullable and defaults to null, so a
 * missing key leaves its field null.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaAvailableModeDto(
    @SerializedName("key") val key: String? = null,
    @SerializedName("display") val display: String? = null,
    @SerializedName("enabled") val enabled: Boolean? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("blocked_reason") val blockedReason: String? = null,
    @SerializedName("min_word_count") val minWordCount: Int? = null
)
