/*
 * Holds the memory-match screen's whole UI state as one immutable value that is replaced through
 * copy on each change; the defaults describe a loading screen with input locked, no board and no
 * running timer.
 */
package belmeria

import syrevel.MemoryGrid

data class BelmeRiaMemoryUiState(
    val phase: GamePhase = GamePhase.LOADING,
    val howTo: BelmeRiaGameHowToUi? = null,
    val cards: List<BelmeRiaMemoryCardUi> = emptyList(),
    val grid: MemoryGrid? = null,
    val wordCount: Int = 0,
    val matchedPairs: Int = 0,
    val hintLeft: Int = 0,
    val remainingMs: Long = 0L,
    val timerWarn: Boolean = false,
    val peeking: Boolean = false,
    val inputLocked: Boolean = true,
    val muted: Boolean = false,
    val exitDialog: Boolean = false,
    val frozen: Boolean = false,
    val running: Boolean = false,
    val end: WordFilter? = null,
)
