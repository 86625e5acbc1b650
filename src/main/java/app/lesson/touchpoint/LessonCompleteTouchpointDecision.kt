package app.lesson.touchpoint

/**
 * Bundles the chosen touchpoint with paywall replacement; milestone may be null.
 */
data class LessonCompleteTouchpointDecision(
    val touchpoint: ViewState,
    val replaceUnitPaywall: Boolean,
    val milestone: Int?,
)
