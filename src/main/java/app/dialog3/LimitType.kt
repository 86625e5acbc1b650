package app.dialog3

/** Which free-plan limit a paywall is shown for. */
enum class LimitType {
    ADS,
    CONVERSATION,
    JLPT,
    LIMIT_DEVICE,
    OFFLINE,
}
