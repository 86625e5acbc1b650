/*
 * Holds one analysis result parsed by Gson from snake_case JSON keys. Every property is nullable
 * with a null default, so a missing key reads as null.
 */
package app.pronunciation.model

import com.google.gson.annotations.SerializedName

data class CoursePronunciationAnalyzeDto(
    @SerializedName("score") val score: Double? = null,
    @SerializedName("pronunciation_errors") val pronunciationErrors: List<CoursePronunciationSoundErrorDto>? = null,
    @SerializedName("content_errors") val contentErrors: List<CoursePronunciationContentErrorDto>? = null,
    @SerializedName("pitch") val pitch: CoursePronunciationPitchDto? = null,
)
