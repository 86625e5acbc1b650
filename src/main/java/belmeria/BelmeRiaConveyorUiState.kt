/*
 * Holds one immutable snapshot of the conveyor game screen: phase, belt travel and speed, current
 * question and customer, timer, hints, mute, exit dialog and end report, plus one derived overlay
 * flag.
 */
package belmeria

/**
 * The defaults describe the loading state, with no plates, a zero timer and input locked until
 * these are set otherwise.
 */
public data class BelmeRiaConveyorUiState(
    val phase: ConveyorPhase = ConveyorPhase.LOADING,
    val howTo: BelmeRiaGameHowToUi? = null,
    val plates: List<PlateCell> = emptyList(),
    val beltTravelDp: Float = 0f,
    val beltSpeedDpPerSec: Float = 0f,
    val dragThresholdDp: Int? = null,
    val questionIndex: Int = 0,
    val customerIndex: Int = 0,
    val customerSkin: Int = 0,
    val wordCount: Int = 0,
    val progress: Int = 0,
    val meaning: String = "",
    val tone: ConveyorTone = ConveyorTone.NORMAL,
    val target: ConveyorTarget = ConveyorTarget.IDLE,
    val remainingMs: Long = 0L,
    val timerWarn: Boolean = false,
    val inputLocked: Boolean = true,
    val hint: HintKind = HintKind.NONE,
    val hintLeft: Int = 0,
    val hintUsed: Boolean = false,
    val hintBlink: Boolean = false,
    val answerWordId: String? = null,
    val muted: Boolean = false,
    val exitDialog: Boolean = false,
    val frozen: Boolean = false,
    val running: Boolean = false,
    val end: NotebookEndReport? = null,
    /** The judge's pierce and flash marks after a pick on the belt. */
    val judgePierce: Boolean = false,
    val judgeFlash: Boolean = false,
) {
    /**
     * Computed on each read rather than stored, so copy() can never leave it out of step with
     * phase or exitDialog; it is true in HOW_TO or ENDED, and in any other phase it follows
     * exitDialog alone.
     */
    val isOverlayShown: Boolean
        get() = phase == ConveyorPhase.HOW_TO || phase == ConveyorPhase.ENDED || exitDialog
}
