package billing

/**
 * The plan tab of the upgrade screen is the same PREMIUM / PLATINUM choice as [FrameTier].
 */
typealias IapPlan = FrameTier
