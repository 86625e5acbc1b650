package app.gamification3

/** The tree reaches stage once the streak is at least min. */
data class StageThreshold(val min: Int, val stage: CelebrationItem)
