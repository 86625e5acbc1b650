package adconfig

/**
 * A rewarded decision that loads the named ad unit.
 */
sealed interface LoadAdUnitInput : RewardedDecision {
    val adUnitId: String
}
