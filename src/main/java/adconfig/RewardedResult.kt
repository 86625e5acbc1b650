package adconfig

/**
 * How a rewarded ad ended.
 */
enum class RewardedResult {
    REWARDED,
    EARNED,
    NOT_EARNED,
    DISMISSED,
    FAILED,
}
