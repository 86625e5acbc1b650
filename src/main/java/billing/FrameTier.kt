package billing

/**
 * The paid plan a screen offers or a user holds.
 */
enum class FrameTier {
    PREMIUM,
    PLATINUM,
}
