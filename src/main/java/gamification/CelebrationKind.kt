package gamification

/**
 * Which celebration an argument describes; the celebration screen maps them by declaration order.
 */
enum class CelebrationKind {
    STREAK_DAY,
    STAGE_UP,
    BOTTLES_GRANTED,
    AUTO_WATERED,
    STREAK_RESET,
}
