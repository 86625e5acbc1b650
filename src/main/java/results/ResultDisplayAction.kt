package results

import app.lesson.question.LessonCompleteFragment
import app.model2.Result
import kotlinx.coroutines.CoroutineScope

/**
 * Second step of [LessonCompleteFragment.showLessonResult] (kind 2): reports the finished lesson
 * (practice score and whether it was passed) to the paywall view model, whose event flow the
 * fragment collects to show the next dialog or screen.
 */
class ResultDisplayAction(
    private val kind: Int,
    private val fragment: LessonCompleteFragment,
    private val practice: Result?,
    private val passed: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.upgradeViewModel.onLessonFinished(practice?.correct, practice?.total, false, passed)
    }
}
