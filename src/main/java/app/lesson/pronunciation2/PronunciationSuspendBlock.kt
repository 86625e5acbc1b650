/*
 * Runs one suspend action of the owning view model for a request, chosen by arity. With 0 it loads
 * trial status, reports a click event and returns the access tier. With 1 it removes the session,
 * with 2 it saves the question, and any other value starts the access check.
 */
package app.lesson.pronunciation2

import app.blackfriday.PlanTier
import app.pronunciation3.RedirectInput
import kotlinx.coroutines.withContext

class PronunciationSuspendBlock(private val owner: LessonPronunciationViewModel, private val request: RedirectInput, private val arity: Int) {
    suspend fun invoke(): Any? = when (arity) {
        0 -> {
            val (access, used, limit) = withContext(owner.ioDispatcher) { owner.loadTrialStatus(request) }
            val locked = access == PlanTier.LOCKED
            // A negative limit is reported as -1, otherwise the remaining count never goes below 0
            val trialLeft = if (limit <= -1) -1 else maxOf(0, limit - used)
            owner.analytics.trackEvent(
                "lesson_pron_detail_click",
                mapOf("locked" to locked, "trial_left" to trialLeft)
            )
            access
        }
        1 -> owner.scorer.removeSession(request)
        2 -> {
            owner.questionStore.instance.saveQuestion(request)
            Unit
        }
        else -> owner.startAccessCheck(request)
    }
}
