/*
 * Pending event with auto-watered dates, bottles used and left, streak, and optional stage.
 */
package app.gamification3

data class AutoWatered(val dates: List<String>, val bottlesUsed: Int, val bottlesLeft: Int, val streak: Int, val stage: CelebrationItem?) : PendingEvent2
