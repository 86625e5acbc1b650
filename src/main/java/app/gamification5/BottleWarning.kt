package app.gamification5

/**
 * The note shown beside the bottle exchange (CallbackDispatcher kind 18): no bottle left, the last
 * one, or nothing to warn about. The texts are chosen by ordinal, in this order.
 */
enum class BottleWarning {
    NO_BOTTLE,
    LAST_ONE,
    NEUTRAL,
}
