/*
 * Exp settings: points per correct answer, listening and speaking bonuses, a bonus threshold
 * percentage and an ai_situation value, all nullable.
 */
package app.gamification2

import com.google.gson.annotations.SerializedName

data class ExpConfigDto(
    @SerializedName("per_correct") val perCorrect: Int? = null,
    @SerializedName("listening_bonus") val listeningBonus: Int? = null,
    @SerializedName("speaking_bonus") val speakingBonus: Int? = null,
    @SerializedName("bonus_threshold_pct") val bonusThresholdPct: Int? = null,
    @SerializedName("ai_situation") val aiSituation: Int? = null
)
