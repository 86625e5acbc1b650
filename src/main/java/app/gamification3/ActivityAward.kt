package app.gamification3

/** Result of recording one activity. */
data class ActivityAward(
    val result: DayStatus,
    val awardedWater: Int,
    val awardedExp: Int,
    val streakBefore: Int,
    val streakAfter: Int,
    val countedToday: Boolean,
    val stageFrom: CelebrationItem?,
    val stageTo: CelebrationItem?,
    val bottlesGranted: Int,
    val balance: ExchangeRecordResponse?
)
