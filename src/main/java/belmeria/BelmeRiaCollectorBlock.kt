/*
 * Collects progress for one practice session and copies its total and ready counts into the
 * session. A shown Waiting update marks the session finished and publishes a new practice state to
 * the report controller, while a Done2 update logs the session end.
 */
package belmeria

import app.crashreport.ReportController
import kotlinx.coroutines.flow.FlowCollector
import syrevel.Done2
import syrevel.PracticeSources
import syrevel.Progress
import syrevel.StudyMode
import syrevel.Waiting

class BelmeRiaCollectorBlock(
    private val session: PracticeSession,
    private val controller: ReportController,
    private val mode: StudyMode,
) : FlowCollector<Progress> {

    override suspend fun emit(value: Progress) {
        // Progress is ignored once the session already has a result.
        if (session.result == null) {
            session.score = value.total()
            session.attempts = value.ready()
            if (value is Waiting) {
                if (value.shown) {
                    session.finished = true
                    val currentSession = controller.currentSession
                    val ready = value.ready
                    val visible = value.visible
                    currentSession.value = BelmeRiaPracticeViewModelState(ready, visible, PracticeSources.modes.contains(mode))
                }
            } else if (value !is Done2) {
                // Only Waiting and Done2 are handled; any other Progress subtype throws.
                throw NoWhenBranchMatchedException()
            } else {
                // A session already finished by an earlier shown Waiting update is logged as
                // shown.
                controller.logSessionEnd(session, value.outcome, value.shown || session.finished)
            }
        }
    }
}
