package adconfig

/**
 * An interstitial decision that loads the named ad unit.
 */
sealed interface LoadAdUnit : AdDecision {
    val adUnitId: String
}
