package adstate

/**
 * The ad state a screen reads before an interstitial: when [shouldSkipAds] is true the current
 * decision names no ad, so the screen offers its paywall instead of showing one.
 */
interface AppStateHolder {
    fun shouldSkipAds(): Boolean
}
