/*
 * Immutable value of the gamification fields; only pendingEvent may be null, and all other fields
 * are required.
 */
package app.progress2

data class FakeGamificationState(
    val streak: Int, val water: Int, val bottles: Int, val stage: String,
    val monthLearned: Int, val todayDone: Boolean, val pendingEvent: String?,
    val repairDays: Int, val repairFree: Boolean,
)
