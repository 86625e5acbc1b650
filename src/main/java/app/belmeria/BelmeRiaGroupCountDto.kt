/*
 * Holds one grouped count entry from the backend: its key, numeric count and display text.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaGroupCountDto(
    @SerializedName("key") val key: String? = null,
    @SerializedName("count") val count: Int? = null,
    @SerializedName("count_display") val countDisplay: String? = null,
)
