/*
 * One word's pitch result: its surface text, a pattern string, a correct flag and an issue string.
 * A null correct means the key was absent, not false.
 */
package app.pronunciation.model

import com.google.gson.annotations.SerializedName

data class CoursePronunciationPitchWordDto(
    @SerializedName("surface") val surface: String? = null,
    @SerializedName("pattern") val pattern: String? = null,
    @SerializedName("correct") val correct: Boolean? = null,
    @SerializedName("issue") val issue: String? = null,
)
