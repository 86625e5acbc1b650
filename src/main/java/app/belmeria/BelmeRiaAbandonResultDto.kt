/*
 * Holds a JSON reply carrying a session id, its state and counters such as kept answers and
 * experience gained. Gson fills it through the snake_case keys in @SerializedName, and any key
 * missing from the JSON leaves its property null.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaAbandonResultDto(
    @SerializedName("session_id") val sessionId: Long? = null,
    @SerializedName("duplicate") val duplicate: Boolean? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("kept_answer_count") val keptAnswerCount: Int? = null,
    @SerializedName("mark_done_applied") val markDoneApplied: Boolean? = null,
    @SerializedName("game_trial_consumed") val gameTrialConsumed: Boolean? = null,
    @SerializedName("exp_gained") val expGained: Int? = null,
    @SerializedName("server_time") val serverTime: String? = null
)
