/*
 * One error line for a summary: the Japanese text, a note, a description and a grade.
 */
package app.video

import pronunciation.PronunciationGrade

data class VideoSummaryErrorLine(
    val jp: String,
    val note: String,
    val description: String,
    val grade: PronunciationGrade
)
