/*
 * Gson model for one named metric with a numeric score and a grade.
 */
package video.dto

import com.google.gson.annotations.SerializedName

data class VideoSummaryMetricDto(
    @SerializedName("name") val name: String?,
    @SerializedName("score") val score: Float?,
    @SerializedName("grade") val grade: String?
)
