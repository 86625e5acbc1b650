package belmeria

/**
 * What GameSessionController reads of a game screen: its phase, whether the exit dialog is open,
 * whether the end screen offers "continue" (a completed game), the remaining ms and how many words
 * were answered.
 */
data class ScreenModel(
    val phase: ScreenPhase,
    val exitDialogVisible: Boolean,
    val canContinue: Boolean,
    val remainingMs: Long,
    val answered: Int,
)

/** The slash game's name for the same model. */
typealias GameSnapshot = ScreenModel

/** The slash game's name for an end screen (SummaryResult or TimeUp). */
typealias GameEnd = WordFilter
