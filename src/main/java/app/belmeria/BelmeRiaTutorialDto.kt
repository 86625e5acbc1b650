/*
 * Tells whether one mode's tutorial was seen; both fields are nullable.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaTutorialDto(
    @SerializedName("mode")
    val mode: String? = null,
    @SerializedName("seen")
    val seen: Boolean? = null,
)
