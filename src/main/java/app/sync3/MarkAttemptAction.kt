/*
 * Attaches a pronunciation attempt result to the synced state under a key, but only while the
 * state's epoch matches and the score stored for that key carries the same attemptId. The
 * read-modify-write runs in a compareAndSet loop on the state flow, so concurrent writers never
 * lose each other's updates. The result says whether the analysis was stored.
 */
package app.sync3

import app.collections.MapUtils
import model.FeedbackResult as PronunciationAttempt
import app.pronunciation3.RedirectInput

class MarkAttemptAction(
    private val syncer: UserStateSyncer,
    private val epoch: Long,
    private val key: RedirectInput,
    private val attemptId: String
) : (PronunciationAttempt) -> Boolean {

    override fun invoke(attempt: PronunciationAttempt): Boolean {
        val stateFlow = syncer.stateHolder.state

        // Retried until the compare-and-set succeeds; a state that does not match is written back unchanged
        while (true) {
            val current = stateFlow.value
            var newState = current
            var marked = false

            if (current.epoch == epoch) {
                val stringKey = key.key()
                val currentScore = current.scores[stringKey]
                // A missing score, or one replaced by a newer attempt, leaves the analyses
                // untouched, and the result is false.
                if (currentScore?.attemptId == attemptId) {
                    newState = current.copy(
                        analyses = MapUtils.withEntry(
                            current.analyses,
                            Pair(stringKey, Pair(attemptId, attempt))
                        )
                    )
                    marked = true
                }
            }

            if (stateFlow.compareAndSet(current, newState)) {
                return marked
            }
        }
    }
}
