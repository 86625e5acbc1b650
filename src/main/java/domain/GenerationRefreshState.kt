package domain

/**
 * States of a background lesson generation as the course list follows them: the list shows the
 * generating mark while [LoadingEvent] holds and reloads once [RefreshDone] arrives.
 */
sealed class GenerationRefreshState

/** Nothing is generating. */
object RefreshIdle : GenerationRefreshState()

/** A lesson is being generated. */
object LoadingEvent : GenerationRefreshState()

/** The generation finished; the course list holds a new lesson. */
object RefreshDone : GenerationRefreshState()

/** The generation failed; the course list stays as it was. */
object RefreshFailed : GenerationRefreshState()
