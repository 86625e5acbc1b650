/*
 * Gson model of a streak change: counts before and after, and whether today counted.
 */
package app.gamification2

import com.google.gson.annotations.SerializedName

data class StreakDeltaDto(
    @SerializedName("before") val before: Int? = null,
    @SerializedName("after") val after: Int? = null,
    @SerializedName("counted_today") val countedToday: Boolean? = null,
)
