/*
 * Holds the display state of one lesson node, including the lock and rewarded-gate flags, its
 * progress percent and its target Lesson.
 */
package content.text

import app.alphabet3.Lesson

data class LessonNodeUiModel (
    val stableId: String,
    val title: String,
    val visualState: RoadMapStatus,
    val isLock: Boolean,
    val isRewardedGated: Boolean,
    val progressPercent: Int,
    val actionTarget: Lesson
)
