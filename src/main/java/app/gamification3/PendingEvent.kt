package app.gamification3

import svg.util.SvgUtils

/** An event waiting to be delivered. */
data class PendingEvent(
    val type: ActionSheetFragment,
    val date: String,
    val bottlesUsed: Int = 0,
    val streakLost: Int = 0
) {
    /** Identity built from the event type and date. */
    fun key(): String = SvgUtils.concatThree(type.name, ":", date)
}
