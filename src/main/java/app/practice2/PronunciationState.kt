/*
 * Immutable snapshot of pronunciation progress: epoch, owner and entry, per-key fence counters,
 * scores, analyses pairing an attempt id with its attempt, and scoring config.
 */
package app.practice2

import app.practice2.PronunciationAttempt
import app.model.PronunciationConfig

data class PronunciationState(
    val epoch: Long = 0L,
    val owner: String? = null,
    val entry: Long = 0L,

    val fences: Map<String, Long> = emptyMap(),
    val scores: Map<String, Int> = emptyMap(),
    val analyses: Map<String, Pair<String, PronunciationAttempt>> = emptyMap(),

    val scoring: PronunciationConfig = PronunciationConfig.EMPTY
) {
    override fun toString(): String =
        "State(epoch=$epoch, owner=$owner, entry=$entry, fences=$fences, scores=$scores, analyses=$analyses, scoring=$scoring)"
}
