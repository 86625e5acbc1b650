package app.gamification3

/** What the server did with a recorded activity. */
enum class DayStatus {
    ACCEPTED,
    MERGED,
    IGNORED
}
