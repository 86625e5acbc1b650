package app.speech

import belmeria.BelmeRiaSpeakingUi
import belmeria.SpeakingPresenter
import syrevel.AnswerResult

/**
 * A speaking-card callback run through [SpeakingPresenter.runAction]; [kind] picks it. Kind 9 is the
 * skip: the answer counts as SKIPPED in the card's attempts (the presenter's scorer) and the card is
 * locked.
 */
class SpeakingTask(private val presenter: SpeakingPresenter, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? {
        return when (kind) {
            9 -> {
                val speaking = state as BelmeRiaSpeakingUi
                speaking.copy(
                    attempts = presenter.scorer.updateAttempts(speaking.attempts, AnswerResult.SKIPPED),
                    locked = true,
                )
            }
            else -> throw IllegalArgumentException("no SpeakingTask kind $kind")
        }
    }
}
