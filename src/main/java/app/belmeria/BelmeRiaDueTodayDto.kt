/*
 * Gson-mapped state of today's session: whether it is ready and its size, each null when the key
 * is absent.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaDueTodayDto(
    @SerializedName("session_ready")
    val sessionReady: Boolean? = null,
    @SerializedName("session_size")
    val sessionSize: Int? = null,
)
