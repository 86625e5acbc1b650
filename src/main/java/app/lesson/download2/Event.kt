package app.lesson.download2

/**
 * An action of the home screen's event (Black Friday) button, as the home fragment's
 * EventFlowCollector handles it. Written from that caller.
 */
sealed interface Event

/** The button was tapped: the event screen opens. */
object Open : Event

/** The button was dismissed: the event popup is offered instead. */
object Dismiss : Event
