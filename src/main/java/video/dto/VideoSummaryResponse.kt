/*
 * Top-level Gson response holding an overall score, per-metric results and per-sentence
 * breakdowns, where any part may be null.
 */
package video.dto

import com.google.gson.annotations.SerializedName

data class VideoSummaryResponse(
    @SerializedName("overall_score") val overallScore: Float?,
    @SerializedName("metrics") val metrics: List<VideoSummaryMetricDto>?,
    @SerializedName("sentences") val sentences: List<VideoSummarySentenceDto>?
)
