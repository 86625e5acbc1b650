/*
 * Gson maps this game-result reply's snake_case JSON keys onto fields, nesting the trial,
 * mark-done and review-summary objects.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null, so callers must handle any missing key.
 */
data class BelmeRiaGameResultResponseDto(
  @SerializedName("duplicate") val duplicate: Boolean? = null,
  @SerializedName("exp_gained") val expGained: Int? = null,
  @SerializedName("game_trial") val gameTrial: BelmeRiaGameTrialDto? = null,
  @SerializedName("mark_done") val markDone: BelmeRiaMarkDoneDto? = null,
  @SerializedName("server_time") val serverTime: String? = null,
  @SerializedName("review_summary") val reviewSummary: BelmeRiaReviewSummaryDto? = null,
  @SerializedName("end_reason") val endReason: String? = null
)
