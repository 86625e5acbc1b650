/*
 * Carries the header's score and grade, the sentence with its nullable per-item grades, the romaji
 * entries, the spoken text and a subtitle flag.
 */
package app.pronunciation

import app.pronunciation3.CoursePronunciationRomaji
import pronunciation.PronunciationGrade

data class CoursePronunciationDetailHeader(
    val score: Int,
    val grade: PronunciationGrade,
    val sentence: String,
    val sentenceGrades: List<PronunciationGrade?>,
    val romaji: List<CoursePronunciationRomaji>,
    val spoken: String,
    val showScoreSubtitle: Boolean,
)
