package app.gamification3

/** The next streak milestone: its day, how many days are left to it, and the water it grants. */
data class NextMilestone(val day: Int, val daysLeft: Int, val waterReward: Int)
