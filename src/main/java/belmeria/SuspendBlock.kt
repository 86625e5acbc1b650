package belmeria

import app.events3.LessonCompleteData
import app.events3.PracticeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine bodies launched from view models; [kind] picks the body and [first], [second] and
 * [third] carry its values. Kind 17 re-reads a PracticeViewModel's plan tier (LessonCompleteFragment's
 * session refresh on resume), kind 23 opens a PracticeViewModel's pronunciation list for a
 * LessonCompleteData (the Platinum card's tap), kind 24 reloads its offer's course id for an owner key (LessonCompleteFragment
 * on resume, LessonActionHandler). BelmeRiaGameViewModel also launches kinds 5 (paywall: reason, view model,
 * mode) and 6 (submit: view model, request, record id). Kind 6 sends the finished game's result through
 * the notebook's game repository (GameSessionRepository.submitGameResult, which the host reaches through
 * its cue player's how-to tracker): it is queued in the outbox and posted to
 * v2/notebook/sessions/{id}/game-result. Kind 5's body the tree does not show; it does nothing here.
 */
class SuspendBlock private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : suspend (CoroutineScope) -> Unit {

    /** The form with the compiler's completion slot (two values); the completion is not kept. */
    constructor(first: Any?, second: Any?, completion: Continuation<*>?, kind: Int) :
        this(kind, first, second, null)

    /** The form with the compiler's completion slot (three values); the completion is not kept. */
    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<*>?, kind: Int) :
        this(kind, first, second, third)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            17 -> (first as PracticeViewModel).refreshTier()
            23 -> (first as PracticeViewModel).openPronList(second as LessonCompleteData)
            24 -> (first as PracticeViewModel).reloadCourseId(second as String)
            6 -> {
                val request = second as BelmeRiaGameSubmitRequest
                (first as BelmeRiaGameViewModel).player.howtoTracker.repository
                    .submitGameResult(request.session, request.summary, third as String)
            }
        }
    }
}
