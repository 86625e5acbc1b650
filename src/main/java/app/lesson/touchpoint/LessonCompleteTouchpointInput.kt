/*
 * Inputs for choosing a lesson-complete touchpoint: finish and speaking counts, replay flag,
 * source lesson, owner key and time.
 */
package app.lesson.touchpoint

import app.command.Lesson

data class LessonCompleteTouchpointInput(
    val finishCount: Int,
    val isReplayReview: Boolean,
    val speakingTotal: Int,
    val spokenThisLesson: Int,
    val lessonSource: Lesson?,
    val ownerKey: String,
    val nowMillis: Long,
)
