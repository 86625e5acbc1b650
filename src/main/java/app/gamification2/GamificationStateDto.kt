/*
 * Gson shape of the server's gamification state; every field is nullable with a null default, so
 * absent JSON keys stay null and toState supplies the fallbacks.
 */
package app.gamification2

import com.google.gson.annotations.SerializedName

data class GamificationStateDto(
    @SerializedName("streak") val streak: Int? = null,
    @SerializedName("best_streak") val bestStreak: Int? = null,
    @SerializedName("stage") val stage: String? = null,
    @SerializedName("today_done") val todayDone: Boolean? = null,
    @SerializedName("water") val water: Int? = null,
    @SerializedName("bottles") val bottles: Int? = null,
    @SerializedName("next_milestone") val nextMilestone: NextMilestoneDto? = null,
    @SerializedName("month_learned") val monthLearned: Int? = null,
    @SerializedName("month_saved") val monthSaved: Int? = null,
    @SerializedName("intro_seen") val introSeen: Boolean? = null,
    @SerializedName("server_day") val serverDay: String? = null,
    @SerializedName("day_rollover_at") val dayRolloverAt: String? = null,
    @SerializedName("pending_events") val pendingEvents: List<PendingEventDto>? = null,
    @SerializedName("streak_repair") val streakRepair: StreakRepairDto? = null
) {
    /**
     * Returns a new instance with introSeen set to true; the receiver itself is left unchanged, so
     * callers must keep the returned copy.
     */
    fun markIntroSeen(): GamificationStateDto = copy(introSeen = true)
}
