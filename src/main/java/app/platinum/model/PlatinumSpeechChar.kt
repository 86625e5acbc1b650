/*
 * Gson-mapped record of one character in a speech result; each field defaults to null, so absent
 * JSON keys stay null.
 */
package app.platinum.model

import com.google.gson.annotations.SerializedName

/** A single character of a speech score result. */
data class PlatinumSpeechChar(
    @SerializedName("char") val charValue: String? = null,
    @SerializedName("word_index") val wordIndex: Int? = null,
    @SerializedName("correct") val correct: Boolean? = null,
    @SerializedName("said_as") val saidAs: String? = null,
) {
    /**
     * Prints charValue under its JSON name char.
     */
    override fun toString(): String =
        "PlatinumSpeechCharDto(char=$charValue, wordIndex=$wordIndex, correct=$correct, saidAs=$saidAs)"
}
