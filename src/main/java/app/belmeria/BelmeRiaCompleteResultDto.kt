package app.belmeria

import Qh.b_2

/**
 * Both summaries and mistakes may be null. sessionType, resultKind and serverTime stay raw strings
 * for callers to parse.
 */
data class BelmeRiaCompleteResultDto(
    @b_2("duplicate") val duplicate: Boolean? = null,
    @b_2("session_type") val sessionType: String? = null,
    @b_2("result_kind") val resultKind: String? = null,
    @b_2("review_summary") val reviewSummary: BelmeRiaReviewSummaryDto? = null,
    @b_2("practice_summary") val practiceSummary: BelmeRiaPracticeSummaryDto? = null,
    @b_2("exp_gained") val expGained: Int? = null,
    @b_2("mistakes") val mistakes: List<BelmeRiaMistakeDto>? = null,
    @b_2("mark_done") val markDone: BelmeRiaMarkDoneDto? = null,
    @b_2("server_time") val serverTime: String? = null,
)
