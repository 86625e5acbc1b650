package app.collector

import kotlinx.coroutines.flow.update
import belmeria.ExitSessionAction
import belmeria.SaveRetryState
import belmeria.BelmeRiaSpeakingViewModel

/**
 * Kind 8 of the R8-merged SessionDeferredAction, moved here because nothing in the tree creates it:
 * the speaking session's answer-save prompt "exit" (BelmeRiaSpeakingViewModel is in no file). The lines are as they stood there.
 */
class SpeakingAnswerSaveExitAction(
    private val receiver: Any?,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return run {
                val r = receiver as BelmeRiaSpeakingViewModel
                val pending = r.uiState.value.saveRetry
                if (pending != null) {
                    r.analytics.log("vnb_answer_save_retry_action", mapOf("action" to "exit"))
                    r.uiState.update { it.copy(saveRetry = null) }
                    r.cancelJobs()
                    // Exit confirmation is logged only when the failed save was an answer save.
                    if (pending == SaveRetryState.ANSWER) {
                        r.sessionRouter.logExitConfirm(r.buildResultArgs())
                    }
                    r.navigate(ExitSessionAction)
                }
                unit
        }
    }
}
