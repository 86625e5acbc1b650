/*
 * Gson shape of the next streak milestone; toState turns each null field into 0.
 */
package app.gamification2

import com.google.gson.annotations.SerializedName

data class NextMilestoneDto(
    @SerializedName("day") val day: Int? = null,
    @SerializedName("days_left") val daysLeft: Int? = null,
    @SerializedName("water_reward") val waterReward: Int? = null
)
