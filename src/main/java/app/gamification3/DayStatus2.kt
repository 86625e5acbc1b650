package app.gamification3

/** Status of one calendar day of the streak calendar. */
enum class DayStatus2 {
    NONE,
    TODAY,
    LEARNED,
    MISSED,
    SAVED,
    GOAL
}
