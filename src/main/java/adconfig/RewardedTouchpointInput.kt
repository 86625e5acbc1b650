package adconfig

/**
 * Per-touchpoint switch; only an explicit false blocks the rewarded ad there.
 */
typealias RewardedTouchpointInput = Boolean
