/*
 * Holds one word's text, its index and its pronunciation grade.
 */
package app.pronunciation3

import pronunciation.PronunciationGrade

data class CoursePronunciationRomaji
    (
    val text: String,
    val wordIndex: Int,
    val grade: PronunciationGrade
)
