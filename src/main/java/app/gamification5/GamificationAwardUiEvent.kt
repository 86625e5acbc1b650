package app.gamification5

import app.gamification3.PendingEvent2

/**
 * One-shot event of [ActivityRecordViewModel]: the celebrations (streak day, stage up, bottles)
 * queued by recording an activity, in the order they were queued.
 */
data class GamificationAwardUiEvent(
    val celebrations: List<PendingEvent2>,
)
