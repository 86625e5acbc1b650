package app.course.selection

/**
 * One earned achievement that LessonHomeViewModel posts on its events LiveData: the achievement
 * id, and whether it was earned during the screen's first load.
 */
data class AbstractChatState(val achievementId: Int, val firstLoad: Boolean)
