/*
 * Stores an answer as the score for a key and drops any analysis kept for that key, so an old
 * analysis never pairs with a new score. The write happens only while the epoch matches and the
 * key's fence equals expectedFence; a compareAndSet loop makes it atomic.
 */
package app.sync3

import app.collections.MapUtils
import model.Take as AnswerState
import app.pronunciation3.RedirectInput

class UpdateSlotAction(
    private val syncer: UserStateSyncer,
    private val epoch: Long,
    private val key: RedirectInput,
    private val expectedFence: Long
) : (AnswerState) -> Boolean {

    override fun invoke(answer: AnswerState): Boolean {
        val stateFlow = syncer.stateHolder.state

        // Retried until the compare-and-set succeeds; a state that does not match is written back unchanged
        while (true) {
            val current = stateFlow.value
            var newState = current
            if (current.epoch == epoch) {
                val stringKey = key.key()
                // A key with no fence counts as 0, so an expectedFence of 0 matches a key that was
                // never fenced.
                val currentFence = current.fences[stringKey] ?: 0L
                if (currentFence == expectedFence) {
                    newState = current.copy(
                        scores = MapUtils.withEntry(current.scores, Pair(stringKey, answer)),
                        analyses = MapUtils.withoutKey(stringKey, current.analyses)
                    )
                }
            }

            // Returns true once the compare-and-set succeeds, even when the epoch or fence did not
            // match and nothing changed.
            if (stateFlow.compareAndSet(current, newState)) {
                return true
            }
        }
    }
}
