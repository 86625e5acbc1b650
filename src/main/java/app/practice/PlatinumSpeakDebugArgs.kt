package app.practice

import app.pronunciation2.CardStatus

/**
 * Debug arguments for the platinum speak screen.
 */
internal data class PlatinumSpeakDebugArgs(
    val attempts: Int,
    val streak: Int,
    val hardSkip: Boolean,
    val openPause: Boolean,
    val origin: CardStatus,
)
