package app.gamification3

/**
 * Sổ ghi cục bộ của gamification; [days] ánh xạ ngày (`YYYY-MM-DD`) → [DayStatus].
 */
data class GamificationLocalLedger(
    val lastCountedDay: String? = null,
    val lastRolledDay: String? = null,
    val pendingStreak: Int? = null,
    val pendingSinceDay: String? = null,
    val freeRepairUsedMonth: String? = null,
    val pendingRepairRecordId: String? = null,
    val declinedRepairStreakDays: Int? = null,
    val days: Map<String, DayStatus2> = emptyMap(),
)
