/*
 * Pairs the earned ids with a flag telling whether anything changed.
 */
package app.model2

data class LessonAchievementOutcome(
    val earnedIds: List<Long>,
    val changed: Boolean,
)
