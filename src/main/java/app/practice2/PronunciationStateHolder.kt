/*
 * Holds the pronunciation state in a StateFlow and changes it through atomic updates. findAttempt
 * returns an analysis only when its stored attempt id matches. incrementCount bumps a key's fence
 * and drops its score and analysis. setOwner increments epoch and resets every field except entry.
 */
package app.practice2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import app.pronunciation3.RedirectInput

class PronunciationStateHolder {

    val state = MutableStateFlow(PronunciationState())

    fun findAttempt(key: RedirectInput, attemptId: String): PronunciationAttempt? {
        val (id, analysis) = state.value.analyses[key.id] ?: return null
        return if (id == attemptId) analysis else null
    }

    fun incrementCount(key: RedirectInput) {
        state.update { current ->
            current.copy(
                fences = current.fences + (key.id to (current.fences[key.id] ?: 0L) + 1L),
                scores = current.scores - key.id,
                analyses = current.analyses - key.id
            )
        }
    }

    fun setOwner(owner: String) {
        state.update { current ->
            PronunciationState(epoch = current.epoch + 1, owner = owner, entry = current.entry)
        }
    }
}
