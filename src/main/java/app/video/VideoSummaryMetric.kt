/*
 * One named pronunciation metric in a summary, with its numeric score and grade.
 */
package app.video

import pronunciation.PronunciationGrade

data class VideoSummaryMetric(
    val name: String,
    val score: Int,
    val grade: PronunciationGrade
)
