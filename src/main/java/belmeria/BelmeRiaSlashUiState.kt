package belmeria

/** 단어 베기의 UI 상태. */
public data class SlashUiState(
    val phase: SlashPhase = SlashPhase.LOADING,
    val howTo: BelmeRiaGameHowToUi? = null,
    val wave: BelmeRiaSlashWaveUi? = null,
    val waveElapsedMs: Long = 0L,
    val waveMs: Long = 4900L,
    val launchStaggerMs: Long = 200L,
    val wordCount: Int = 0,
    val questionNumber: Int = 0,
    val score: Int = 0,
    val meaning: String = "",
    val remainingMs: Long = 0L,
    val timerLow: Boolean = false,
    val inputLocked: Boolean = true,
    val recall: BelmeRiaSlashRecallUi? = null,
    val combo: Int? = null,
    val comboBig: Boolean = false,
    val hint: HintKind = HintKind.NONE,
    val hintLeft: Int = 0,
    val hintUsed: Boolean = false,
    val hintBlink: Boolean = false,
    val muted: Boolean = false,
    val exitDialog: Boolean = false,
    val frozen: Boolean = false,
    val running: Boolean = false,
    val end: NotebookEndReport? = null,
    /** The card picked in the current wave and the card shown as the answer after a miss. */
    val selectedCardId: String? = null,
    val revealedCardId: String? = null,
    /** The remaining time is at or under the warning threshold. */
    val timeWarning: Boolean = false,
)
