/*
 * Summarises a finished lesson: accuracy, correct and total counts, duration, gained experience,
 * script and path cells.
 */
package alphabet.lesson.viewmodel

data class AlphabetLessonCompleteUiModel(
    val accuracyPercent: Int,
    val correctCount: Int,
    val totalCount: Int,
    val durationSeconds: Int,
    val gainedExp: Int,
    val script: AchievementResponse,
    val pathCells: List<AlphabetLessonCompletePathCellUiModel>,
)
