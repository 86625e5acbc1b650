/*
 * Top-level Gson result of a practice session: a video id plus per-sentence results.
 */
package video.dto

import com.google.gson.annotations.SerializedName

data class VideoPracticeResultResponse(
    @SerializedName("video_id") val videoId: String?,
    @SerializedName("sentences") val sentences: List<VideoPracticeResultSentenceDto>?
)
