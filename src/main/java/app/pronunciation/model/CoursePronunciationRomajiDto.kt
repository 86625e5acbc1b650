/*
 * One romaji entry tied to a wordIndex. Its raw grade string can go through
 * GradeMapper.parseGrade.
 */
package app.pronunciation.model

import com.google.gson.annotations.SerializedName

data class CoursePronunciationRomajiDto(
    @SerializedName("text") val text: String? = null,
    @SerializedName("word_index") val wordIndex: Int? = null,
    @SerializedName("grade") val grade: String? = null,
)
