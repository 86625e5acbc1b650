package app.gamification3

/** Which day a preset's last study falls on, relative to today. */
enum class DayBoundary {
    YESTERDAY,
}
