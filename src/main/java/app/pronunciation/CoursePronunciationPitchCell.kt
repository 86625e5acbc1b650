package app.pronunciation

import pronunciation.PronunciationGrade

/**
 * One kana and the grade it received.
 */
internal data class CoursePronunciationPitchCell(
    val kana: String,
    val grade: PronunciationGrade,
)
