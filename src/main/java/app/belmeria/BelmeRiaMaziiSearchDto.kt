/*
 * Wraps a search reply: a status code, a found flag and the matched BelmeRiaMaziiWordDto entries.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaMaziiSearchDto(
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("found")
    val found: Boolean? = null,
    @SerializedName("data")
    val data: List<BelmeRiaMaziiWordDto>? = null,
)
