package app.gamification5

/**
 * The call to action under the streak tree (CallbackDispatcher kind 18): start or keep the streak
 * while today is not done, exchange water for a bottle once it is and the exchange is allowed, or
 * none. Only the first two constants have a label, chosen by ordinal.
 */
enum class CalendarAction {
    START_STREAK,
    KEEP_STREAK,
    EXCHANGE,
    NONE,
}
