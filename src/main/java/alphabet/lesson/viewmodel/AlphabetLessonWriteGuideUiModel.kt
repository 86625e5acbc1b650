/*
 * Describes one write-guide step: its index, step count, symbol and stroke SVG.
 */
package alphabet.lesson.viewmodel

data class AlphabetLessonWriteGuideUiModel(
    val stepIndex: Int,
    val stepCount: Int,
    val symbol: String,
    val strokeSvgUrl: String,
)
