package app.practice2

import pronunciationmodel.PronunciationAnalysis
import pronunciationmodel.ScoringConfig

/**
 * Maps are keyed by PronunciationKey.id; analyses pair an attempt id with that attempt's analysis.
 */
data class PronunciationState(
    val epoch: Long = 0L,
    val owner: String? = null,
    val entry: Long = 0L,

    val fences: Map<String, Long> = emptyMap(),
    val scores: Map<String, Int> = emptyMap(),
    val analyses: Map<String, Pair<String, PronunciationAnalysis>> = emptyMap(),

    val scoring: ScoringConfig = ScoringConfig()
) {
    override fun toString(): String =
        "State(epoch=$epoch, owner=$owner, entry=$entry, fences=$fences, scores=$scores, analyses=$analyses, scoring=$scoring)"
}
