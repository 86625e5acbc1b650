package adconfig

/**
 * The interstitial ad unit that was loaded.
 */
data class InterstitialConfig(
    val adUnitId: String,
)
