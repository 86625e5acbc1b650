/*
 * Remote switch for streak repair; isStreakRepair treats null or false as off, so DEFAULT leaves
 * it off.
 */
package app.gamification2

import com.google.gson.annotations.SerializedName

data class GamificationStreakRemoteConfig(
    @SerializedName(
        "streak_repair"
    ) val streakRepair: Boolean? = null,
) {
    fun isStreakRepair(): Boolean = streakRepair == true

    companion object {
        val DEFAULT = GamificationStreakRemoteConfig()
    }
}
