/*
 * Holds a write-introduce step's index, total step count and guide URL.
 */
package alphabet.lesson.viewmodel

data class AlphabetLessonWriteIntroduceUiModel(
    val stepIndex: Int,
    val stepCount: Int,
    val stepGuideUrl: String,
)
