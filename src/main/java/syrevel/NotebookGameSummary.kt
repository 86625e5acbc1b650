/*
 * Sums up a finished game (mode, per-word results, correct and word counts, duration in
 * milliseconds, end reason and an optional praise tier) and compares summaries by value.
 */
package syrevel

class NotebookGameSummary(
    val mode: StudyMode,
    val results: ArrayList<WordResult>,
    val correctCount: Int,
    val wordCount: Int,
    val durationMs: Long,
    val endReason: EndReason,
    val praiseTier: PraiseTier?,
) {
    override fun toString(): String = "BelmeRiaGameSummary(mode=$mode, results=$results, correctCount=$correctCount, wordCount=$wordCount, durationMs=$durationMs, endReason=$endReason, praiseTier=$praiseTier)"
    /**
     * durationMs is a Long, whose hash mixes its high and low 32 bits before the fold; a null
     * praiseTier adds 0 at the last step.
     */
    override fun hashCode(): Int = ((((((mode.hashCode() * 31 + results.hashCode()) * 31 + correctCount.hashCode()) * 31 + wordCount.hashCode()) * 31 + durationMs.hashCode()) * 31 + endReason.hashCode()) * 31) + (praiseTier?.hashCode() ?: 0)
    /**
     * The counts are stored as given and are not derived from results; all seven fields are
     * compared, results in list order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NotebookGameSummary) {
            return false
        }
        if (mode != other.mode) {
            return false
        }
        if (results != other.results) {
            return false
        }
        if (correctCount != other.correctCount) {
            return false
        }
        if (wordCount != other.wordCount) {
            return false
        }
        if (durationMs != other.durationMs) {
            return false
        }
        if (endReason != other.endReason) {
            return false
        }
        if (praiseTier != other.praiseTier) {
            return false
        }
        return true
    }
}
