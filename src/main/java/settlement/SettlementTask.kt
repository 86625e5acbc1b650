package settlement

import app.lesson.question.LessonCompleteFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * First step of [LessonCompleteFragment.showLessonResult] (kind 1): marks the lesson result as
 * settled, so the result of a paywall dialog opened afterwards goes on to the next lesson
 * (PracticeResultListener), and hands on whether the lesson was passed.
 */
class SettlementTask(
    private val fragment: LessonCompleteFragment,
    private val passed: Boolean,
    private val completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        fragment.isSettled = true
        return passed
    }
}
