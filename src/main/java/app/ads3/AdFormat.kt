package app.ads3

/**
 * The ad format an AdConfig is for. Written from its one user (AdConfig); the constants are the
 * formats the app shows (banner, interstitial, rewarded, native and app-open ads).
 */
enum class AdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    NATIVE,
    APP_OPEN
}
