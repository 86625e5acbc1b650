package app.exercise

import speech2.EngineKind

/**
 * The engine feedback of the active exercise: the engine that answered last ([source]), whether
 * the ASR engine failed on the last take, how many ASR failures came in a row, and whether the
 * hint was triggered (two failures in a row; it stays set).
 */
data class FeedbackState(
    val source: EngineKind? = null,
    val asrFailed: Boolean = false,
    val asrFailStreak: Int = 0,
    val hintTriggered: Boolean = false,
)
