package app.collector

import kotlinx.coroutines.flow.update
import belmeria.BelmeRiaSpeakingViewModel

/**
 * Kind 5 of the R8-merged SessionDeferredAction, moved here because nothing in the tree creates it:
 * the speaking session's exit dialog "continue" (BelmeRiaSpeakingViewModel is in no file). The lines are as they stood there.
 */
class SpeakingExitContinueAction(
    private val receiver: Any?,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return run {
                val r = receiver as BelmeRiaSpeakingViewModel
                // Exit-dialog actions act only while a dialog is shown, so repeated taps after
                // dismissal do nothing.
                if (r.uiState.value.exitDialog != null) {
                    r.uiState.update { it.copy(exitDialog = null) }
                    r.sessionRouter.logExitContinue(r.buildResultArgs())
                    if (r.hasRetried) {
                        r.resumeSession()
                    }
                }
                unit
        }
    }
}
