package app.survey2

import app.events.EventChannel
import app.session3.SessionState
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 10 of the R8-merged MultiStepSuspendLambda, moved here because nothing in the tree creates it:
 * a 500 ms delayed SessionState.SHOW sent to an EventChannel (app.events.EventChannel and app.session3.SessionState are in no file); its only creator, app/lesson/sync2/SyncLambda.kt, is left out for good. The lines are as they stood there.
 */
class SessionShowSignalTask(
    val target: Any?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (10) {
            10 -> {
                delay(500L)
                (target as EventChannel).send(SessionState.SHOW)
                return Unit
            }
        }
        return Unit
    }
}
