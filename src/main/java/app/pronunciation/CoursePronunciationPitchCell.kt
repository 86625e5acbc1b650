/*
 * One kana of the pitch section paired with its pronunciation grade.
 */
package app.pronunciation

import pronunciation.PronunciationGrade

data class CoursePronunciationPitchCell(
    val kana: String,
    val grade: PronunciationGrade,
)
