package app.collector

import kotlinx.coroutines.flow.update
import belmeria.BelmeRiaSpeakingViewModel

/**
 * Kind 7 of the R8-merged SessionDeferredAction, moved here because nothing in the tree creates it:
 * the speaking session's answer-save prompt "retry" (BelmeRiaSpeakingViewModel is in no file). The lines are as they stood there.
 */
class SpeakingAnswerSaveRetryAction(
    private val receiver: Any?,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return run {
                val r = receiver as BelmeRiaSpeakingViewModel
                val pending = r.uiState.value.saveRetry
                if (pending != null) {
                    r.analytics.log("vnb_answer_save_retry_action", mapOf("action" to "retry"))
                    // saveRetry is cleared before retrying or exiting, so each prompt is answered
                    // once.
                    r.uiState.update { it.copy(saveRetry = null) }
                    r.saveAnswerRetry(pending)
                }
                unit
        }
    }
}
