/*
 * Holds the scored result for one practiced sentence: overall and pronunciation scores, Japanese
 * and romaji segments, errors, pitch detail, a recording URL, the user's spoken text and character
 * highlights.
 */
package video.dto

import com.google.gson.annotations.SerializedName

/**
 * The key user_speack_text maps to userSpeakText, so the annotation, not the name, controls
 * mapping.
 */
data class VideoPracticeResultSentenceDto(
    @SerializedName("sentence_index") val sentenceIndex: Int?,
    @SerializedName("score") val score: Float?,
    @SerializedName("pronunciation_score") val pronunciationScore: Float?,
    @SerializedName("jp_segments") val jpSegments: List<VideoSegmentDto>?,
    @SerializedName("romaji_segments") val romajiSegments: List<VideoSegmentDto>?,
    @SerializedName("errors") val errors: List<VideoPracticeErrorDto>?,
    @SerializedName("pitch") val pitch: VideoPitchDto?,
    @SerializedName("recording_url") val recordingUrl: String?,
    @SerializedName("user_speack_text") val userSpeakText: String?,
    @SerializedName("char_highlights") val charHighlights: List<VideoCharHighlightDto>? = null
)
