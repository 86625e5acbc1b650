/*
 * Pending event for a streak reset, with its length, best streak and date.
 */
package app.gamification3

data class StreakReset(val streakDays: Int, val bestStreak: Int, val date: String) : PendingEvent2
