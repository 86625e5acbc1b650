package app.gamification3

/**
 * Bottles granted by one activity: count granted now and the bottle balance after the grant.
 */
data class BottlesGranted(val count: Int, val bottles: Int) : PendingEvent2
