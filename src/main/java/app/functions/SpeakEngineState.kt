package app.functions

import speech2.EngineKind

/** A snapshot of [SpeakEngine] (state()): the reference text being scored, the engine in use and its attempt counts. */
data class SpeakEngineState(
    val referenceText: String,
    val engine: EngineKind?,
    val attemptCount: Int,
    val retryCount: Int,
)
