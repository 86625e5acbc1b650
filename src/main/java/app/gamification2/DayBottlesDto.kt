/*
 * Pairs a day number with a bottle count; GamificationConfigDto lists these as bottle grants.
 */
package app.gamification2

import com.google.gson.annotations.SerializedName

data class DayBottlesDto(
    @SerializedName("day") val day: Int? = null,
    @SerializedName("bottles") val bottles: Int? = null
)
