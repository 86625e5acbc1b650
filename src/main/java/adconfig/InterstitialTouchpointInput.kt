package adconfig

/**
 * Per-touchpoint switch; only an explicit false blocks the interstitial there.
 */
typealias InterstitialTouchpointInput = Boolean
