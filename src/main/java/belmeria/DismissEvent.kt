package belmeria

/** Closes the in-game prompt; sent on the game's session event channel. */
object DismissEvent : SessionEndedEvent {
    override fun toString(): String = "DismissEvent"
}
