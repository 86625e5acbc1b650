/*
 * Groups a pitch chart with its match percent and grade, the per-kana cells, the sentence-level
 * issues, the per-word rows and an all-match flag.
 */
package app.pronunciation

import pronunciation.PronunciationPitch
import pronunciation.PronunciationGrade

data class CoursePronunciationPitchSection(
    val chart: PronunciationPitch,
    val matchPercent: Int,
    val matchGrade: PronunciationGrade,
    val cells: ArrayList<CoursePronunciationPitchCell>,
    val sentenceIssues: List<CoursePronunciationPitchIssue>,
    val words: ArrayList<CoursePronunciationPitchWordRow>,
    val allMatch: Boolean,
)
