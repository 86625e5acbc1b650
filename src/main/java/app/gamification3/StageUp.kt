/*
 * Pending event for a move between two stages at a given streak.
 */
package app.gamification3

data class StageUp(val from: CelebrationItem, val to: CelebrationItem, val streak: Int) : PendingEvent2
