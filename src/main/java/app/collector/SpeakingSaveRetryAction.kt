package app.collector

import belmeria.BelmeRiaSpeakingViewModel

/**
 * Kind 0 of the R8-merged SessionDeferredAction, moved here because nothing in the tree creates it:
 * the speaking view model's one-shot save retry (BelmeRiaSpeakingViewModel is in no file). The lines are as they stood there.
 */
class SpeakingSaveRetryAction(
    private val receiver: Any?,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return run {
                val r = receiver as BelmeRiaSpeakingViewModel
                // The check and clear make the retry one-shot.
                if (r.saveRetryState != null) {
                    r.saveRetryState = null
                    r.retryAction()
                }
                unit
        }
    }
}
