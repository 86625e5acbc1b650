/*
 * A mora's x, optional user and reference y, kana, region index and grade.
 */
package pitch.chart.model

import pronunciation.PronunciationGrade

data class StMora(
    val x: Float,
    val yUser: Float?,
    val yRef: Float?,
    val kana: String,
    val regionIndex: Int,
    val grade: PronunciationGrade
)
