/*
 * Gson model of the reply to a completion: duplicate flag, session type, result kind, review and
 * practice summaries, experience gained, mistakes, mark-done outcome and server time.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key missing from the JSON reads as null; serverTime stays
 * raw text.
 */
data class BelmeRiaCompleteResultDto(
    @SerializedName("duplicate") val duplicate: Boolean? = null,
    @SerializedName("session_type") val sessionType: String? = null,
    @SerializedName("result_kind") val resultKind: String? = null,
    @SerializedName("review_summary") val reviewSummary: BelmeRiaReviewSummaryDto? = null,
    @SerializedName("practice_summary") val practiceSummary: BelmeRiaPracticeSummaryDto? = null,
    @SerializedName("exp_gained") val expGained: Int? = null,
    @SerializedName("mistakes") val mistakes: List<BelmeRiaMistakeDto>? = null,
    @SerializedName("mark_done") val markDone: BelmeRiaMarkDoneDto? = null,
    @SerializedName("server_time") val serverTime: String? = null,
)
