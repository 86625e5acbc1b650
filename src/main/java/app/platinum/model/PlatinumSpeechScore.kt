/*
 * Gson-mapped speech score holding a score, recognized text and per-character entries; each absent
 * key stays null.
 */
package app.platinum.model

import com.google.gson.annotations.SerializedName

/** JSON shape of a speech score result. */
data class PlatinumSpeechScore(
    @SerializedName("score") val score: Int? = null,
    @SerializedName("recognized_text") val recognizedText: String? = null,
    @SerializedName("chars") val chars: List<PlatinumSpeechChar>? = null,
) {
    /**
     * Nested chars print through their own toString.
     */
    override fun toString(): String = "PlatinumSpeechScoreDto(score=$score, recognizedText=$recognizedText, chars=$chars)"
}
