/*
 * One chart point: x, optional user and reference y, grade, highlight flag.
 */
package pitch.chart.model

import pronunciation.PronunciationGrade

data class PronunciationPitchCoursePoint(
	val x: Float,
	val userY: Float?,
	val refY: Float?,
	val grade: PronunciationGrade,
	val highlighted: Boolean,
)
