/*
 * Maps the evaluation JSON: an attempt id, a score, the recognized text, and the per-word and
 * romaji lists. Because of the null defaults, a key missing from the JSON stays null.
 */
package app.pronunciation.model

import com.google.gson.annotations.SerializedName

data class CoursePronunciationEvaluateDto(
    @SerializedName("attempt_id") val attemptId: String? = null,
    @SerializedName("score") val score: Double? = null,
    @SerializedName("recognized_text") val recognizedText: String? = null,
    @SerializedName("words") val words: List<CoursePronunciationWordDto>? = null,
    @SerializedName("romaji") val romaji: List<CoursePronunciationRomajiDto>? = null,
)
