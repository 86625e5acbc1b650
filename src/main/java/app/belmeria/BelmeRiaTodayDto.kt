/*
 * Gson model of daily counts (due total, reviewed, remaining), each null when absent.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaTodayDto(
    @SerializedName("due_total") val dueTotal: Int? = null,
    @SerializedName("reviewed") val reviewed: Int? = null,
    @SerializedName("remaining") val remaining: Int? = null,
)
