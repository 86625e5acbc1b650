package app.dispatch9

import belmeria.SpeakingPresenter
import belmeria.BelmeRiaSpeakingUi
import syrevel.AnswerResult
import callbacks.ValueCallback2

/**
 * Listener id 9 of the R8-merged app.dispatch9.LambdaDispatcher, moved here because nothing in the
 * tree creates that id: records a skipped speaking item and locks it. [target] is the SpeakingPresenter. The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class SpeakingSkipCallback(
    val target: Any?,
) : ValueCallback2 {
    override fun invoke(arg: Any?): Any? {
        val result: Any?
                val presenter = target as SpeakingPresenter
                val current = arg as BelmeRiaSpeakingUi
                // A skip is recorded as SKIPPED and locks the current item. The result is a new
                // state, not a change to the current one.
                result = current.copy(
                    attempts = presenter.scorer.updateAttempts(current.attempts, AnswerResult.SKIPPED),
                    locked = true,
                )
        return result
    }
}
