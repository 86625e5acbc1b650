/*
 * Carries one content error from the analysis JSON: a type string, expected and actual text, and
 * the previous word. Each of these may be null.
 */
package app.pronunciation.model

import com.google.gson.annotations.SerializedName

data class CoursePronunciationContentErrorDto(
    @SerializedName("type") val type: String? = null,
    @SerializedName("expected") val expected: String? = null,
    @SerializedName("actual") val actual: String? = null,
    @SerializedName("prev_word") val prevWord: String? = null,
)
