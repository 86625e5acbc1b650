/*
 * Describes one finished activity: its type, course and lesson ids, correct and total counts,
 * listening and speaking percentages and a perfect flag, each mapped to snake_case JSON keys.
 */
package app.gamification2

import com.google.gson.annotations.SerializedName

data class ActivityDetailDto(
    @SerializedName("type") val type: String,
    @SerializedName("course_key_id") val courseKeyId: String?,
    @SerializedName("lesson_key_id") val lessonKeyId: String?,
    @SerializedName("correct") val correct: Int?,
    @SerializedName("total") val total: Int?,
    @SerializedName("listening_pct") val listeningPct: Int?,
    @SerializedName("speaking_pct") val speakingPct: Int?,
    @SerializedName("perfect") val perfect: Boolean?
)
