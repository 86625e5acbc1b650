package app.gamification3

/**
 * One month of the streak calendar: how many days were learned and saved in [month]
 * ("yyyy-MM"), and one cell per day.
 */
data class MonthStats(
    val learned: Int,
    val saved: Int,
    val month: String,
    val days: List<CalendarDay>
)
