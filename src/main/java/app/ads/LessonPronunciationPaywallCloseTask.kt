package app.ads

import kotlinx.coroutines.withContext
import app.lesson.pronunciation2.LessonPronunciationViewModel
import pronunciationmodel.LessonAccess
import pronunciationmodel.PronunciationLessonItem

/**
 * Case 16 of the merged app.ads.CoroutineTask (suspending bodies chosen by caseIndex), moved here beside it
 * because nothing in the tree creates it: logs the lesson pronunciation paywall close after the access check (PronunciationLessonItem/LessonAccess in no file). An earlier round had dropped these
 * lines; they are as they stood in the first commit.
 */
class LessonPronunciationPaywallCloseTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            16 -> {
                val viewModel = stringArg as LessonPronunciationViewModel
                var access: LessonAccess? = null
                val lesson = (extraArg as PronunciationLessonItem?)?.lesson
                if (lesson != null) {
                    access = withContext(viewModel.ioDispatcher) { viewModel.checkAccess(lesson) }
                }
                // Waits for the paywall job before logging. access stays null when there is no
                // lesson, so no close event is logged then.
                viewModel.paywallJob().join()
                if (access == LessonAccess.LOCKED) {
                    viewModel.analytics.logEvent("lesson_pron_paywall_close", emptyMap())
                }
                Unit
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
