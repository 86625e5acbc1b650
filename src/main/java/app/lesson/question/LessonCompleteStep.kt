package app.lesson.question

/**
 * Where a [LessonCompleteFragment] goes after its paywall events (UiActionCollector kind 25):
 * [hasNext] while the lesson is not the final one, [moveNext] opens the next lesson, and
 * [resultData] is the paywall source the result dialogs are shown with.
 */
class LessonCompleteStep(private val fragment: LessonCompleteFragment) {
    val hasNext: Boolean
        get() = !fragment.isFinalLesson

    val resultData: String
        get() = "lesson_complete"

    fun moveNext() {
        fragment.callback?.openNextLesson()
    }
}
