/*
 * Immutable snapshot of one whack game screen; with all defaults it starts in LOADING, with input
 * locked, not running and nothing shown.
 */
package belmeria

/**
 * As a data class it is changed with copy, and equal snapshots compare equal, so a StateFlow
 * holding it would skip an unchanged update.
 */
data class BelmeRiaWhackUiState(
    val phase: GamePhase = GamePhase.LOADING,
    val howTo: BelmeRiaGameHowToUi? = null,
    val cards: List<BelmeRiaWhackCardUi> = emptyList(),
    val waveKey: String = "",
    val waveElapsedMs: Long = 0L,
    val shakeCardId: String? = null,
    val shakeElapsedMs: Long = 0L,
    val hammerHole: Int? = null,
    val hammerElapsedMs: Long = 0L,
    val wordCount: Int = 0,
    val score: Int = 0,
    val meaning: String = "",
    val remainingMs: Long = 0L,
    val timerLow: Boolean = false,
    val penalty: GamePenaltyUi? = null,
    val hintLeft: Int = 0,
    val hintUsed: Boolean = false,
    val hintBlink: Boolean = false,
    val answerWordId: String = "",
    val hintActive: Boolean = false,
    val speaking: Boolean = false,
    val toast: GameFlashState? = null,
    val recall: BelmeRiaSlashRecallUi? = null,
    val inputLocked: Boolean = true,
    val muted: Boolean = false,
    val exitDialog: Boolean = false,
    val frozen: Boolean = false,
    val running: Boolean = false,
    val end: WordFilter? = null,
)
