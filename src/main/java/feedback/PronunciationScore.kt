package feedback

/** A scored token of the transcript: its [score] and the [weight] the server gave it. */
data class GoodnessToken(val score: Float, val weight: Float?)

/**
 * The detailed scores of a feedback. UserStateSyncer fills [transcriptTokens], [correctedTokens],
 * their maxima and the [subscores]; the four leading lists, the two flags and [note] are passed as
 * empty, true, false and "" by it, and no reader in the tree shows what they hold.
 */
data class ScoreBreakdown(
    val listA: List<GoodnessToken>,
    val listB: List<GoodnessToken>,
    val listC: List<GoodnessToken>,
    val listD: List<GoodnessToken>,
    val transcriptTokens: List<GoodnessToken>,
    val correctedTokens: List<GoodnessToken>,
    val correctedMax: Float,
    val transcriptMax: Float,
    val flagA: Boolean,
    val flagB: Boolean,
    val note: String,
    val subscores: List<Subscore>,
)

/** One scored aspect of the pronunciation. */
data class Subscore(
    val title: String,
    val readout: String,
    val quality: Quality,
    val tip: String,
    val evidence: String,
    val score: Int?,
    val tone: String?,
    val delta: Int?,
    val rationale: String?,
    val suggestion: String?,
    val practicePrompt: String?,
)

/** One line of the transcript with its reading, quality, meaning and optional audio. */
data class TranscriptLine(
    val text: String,
    val reading: String,
    val quality: Quality,
    val meaning: String,
    val audioPath: String? = null,
)
