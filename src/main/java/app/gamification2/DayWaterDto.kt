/*
 * Pairs a day number with a water amount; GamificationConfigDto lists these as streak milestones.
 */
package app.gamification2

import com.google.gson.annotations.SerializedName

data class DayWaterDto(
    @SerializedName("day") val day: Int? = null,
    @SerializedName("water") val water: Int? = null
)
