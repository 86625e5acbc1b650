package app.lesson.touchpoint

/**
 * The touchpoint chosen for the lesson-complete screen: what it shows while loading, whether the
 * launch animation plays, and the touchpoint id recorded with it (null when none).
 */
data class LessonCompleteTouchpointDecision(
    val showInLoad: LessonCompleteTouchpoint,
    val launchAnimation: Boolean,
    val touchpoint: Int?,
)
