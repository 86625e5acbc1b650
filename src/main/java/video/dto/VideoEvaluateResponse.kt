/*
 * Carries an evaluation result parsed by Gson, nesting segment, error, pitch and
 * character-highlight DTOs. No property has a default, and any may be null. userSpeakText reads
 * the key "user_speack_text", so the annotation must keep that exact spelling.
 */
package video.dto

import com.google.gson.annotations.SerializedName

data class VideoEvaluateResponse(
    @SerializedName("score") val score: Float?,
    @SerializedName("pronunciation_score") val pronunciationScore: Float?,
    @SerializedName("comment") val comment: String?,
    @SerializedName("jp_segments") val jpSegments: List<VideoSegmentDto>?,
    @SerializedName("romaji_segments") val romajiSegments: List<VideoSegmentDto>?,
    @SerializedName("errors") val errors: List<VideoPracticeErrorDto>?,
    @SerializedName("pitch") val pitch: VideoPitchDto?,
    @SerializedName("recording_url") val recordingUrl: String?,
    @SerializedName("user_speack_text") val userSpeakText: String?,
    @SerializedName("char_highlights") val charHighlights: List<VideoCharHighlightDto>?
)
