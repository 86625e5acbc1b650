package app.collector

import kotlinx.coroutines.flow.update
import belmeria.ExitSessionAction
import belmeria.BelmeRiaSpeakingViewModel

/**
 * Kind 6 of the R8-merged SessionDeferredAction, moved here because nothing in the tree creates it:
 * the speaking session's exit dialog "confirm" (BelmeRiaSpeakingViewModel is in no file). The lines are as they stood there.
 */
class SpeakingExitConfirmAction(
    private val receiver: Any?,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return run {
                val r = receiver as BelmeRiaSpeakingViewModel
                if (r.uiState.value.exitDialog != null) {
                    r.uiState.update { it.copy(exitDialog = null) }
                    // Jobs are cancelled before logging and navigating, so no running work updates
                    // the exiting session.
                    r.cancelJobs()
                    r.sessionRouter.logExitConfirm(r.buildResultArgs())
                    r.navigate(ExitSessionAction)
                }
                unit
        }
    }
}
