package app.gamification3

/**
 * A counted study day: the streak after it, whether it is the user's first streak ever, and the
 * stages the tree moved between (both null when the day did not change the stage).
 */
data class StreakDay(val streak: Int, val isFirstEver: Boolean, val fromStage: CelebrationItem?, val toStage: CelebrationItem?) : PendingEvent2
