package belmeria

/** The game host screen is done: it syncs nothing more and closes. */
object FinishEvent : SessionEndedSignal {
    override fun toString(): String = "FinishEvent"
}

/** No further game mode to continue with: the host goes back to the topic list. */
object TopicListState : SessionEndedSignal {
    override fun toString(): String = "TopicListState"
}

/** The running game got a new server session; the host keeps its id for a recreated screen. */
data class SessionRenewedEvent(val sessionId: String) : SessionEndedEvent

/** The game asks the host to sync its results and close. */
object SyncAndCloseEvent : SessionEndedEvent {
    override fun toString(): String = "SyncAndCloseEvent"
}
