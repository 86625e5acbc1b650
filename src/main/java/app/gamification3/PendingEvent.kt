package app.gamification3

/** An event waiting to be delivered. */
data class PendingEvent(
    val type: EventType,
    val date: String,
    val bottlesUsed: Int = 0,
    val streakLost: Int = 0
) {
    /** Identity built from the event type and date. */
    fun key(): String = type.name + ":" + date
}
