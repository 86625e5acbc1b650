package app.gamification3

/**
 * Trạng thái gamification hiện tại. [pendingEvents] = các sự kiện còn chờ xử lý.
 */
data class GamificationState(
    val streak: Int = 0,
    val bestStreak: Int = 0,
    val stage: app.gamification3.CelebrationItem,
    val todayDone: Boolean = false,
    val water: Int = 0,
    val bottles: Int = 0,
    val nextMilestone: NextMilestone? = null,
    val monthLearned: Int = 0,
    val monthSaved: Int = 0,
    val introSeen: Boolean = true,
    val serverDay: String? = null,
    val dayRolloverAt: String? = null,
    val pendingEvents: List<PendingEvent> = emptyList(),
    val streakRepair: StreakRepair? = null,
)
