package gamification

/** What follows a finished lesson: the celebration of new achievements, or the paywall flow. */
enum class FlowType {
    CELEBRATIONS,
    PAYWALL_FLOW,
}
