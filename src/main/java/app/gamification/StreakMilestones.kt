package app.gamification

import app.gamification3.StreakReward

/**
 * Streak milestones as the day counts that earn a reward.
 */
object StreakMilestones {

    /** The milestone days of [milestones], in config order. */
    fun from(milestones: List<StreakReward>): List<Int> = milestones.map { it.day }
}
