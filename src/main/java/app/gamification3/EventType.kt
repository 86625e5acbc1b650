package app.gamification3

/** Kind of a pending gamification event; key is the server's type string. */
enum class EventType(val key: String) {
    AUTO_WATERED("auto_watered"),
    STREAK_RESET("streak_reset"),
}
