package app.lesson.touchpoint

/** What the lesson-complete screen offers while it loads: nothing, an upgrade offer, or practice. */
sealed interface LessonCompleteTouchpoint

/** No touchpoint is shown. */
data object NoTouchpoint : LessonCompleteTouchpoint

/** An upgrade offer; offerValue is the offer shown (saved and restored with the decision). */
data class UpgradeTouchpoint(val offerValue: Int) : LessonCompleteTouchpoint

/** The pronunciation-practice touchpoint. */
data object PracticeTouchpoint : LessonCompleteTouchpoint
