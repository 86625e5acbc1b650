package app.ads3

/**
 * The kind of ad an AdParameters request is for. Written from its one user (AdParameters.adType);
 * the constants are the full-screen and banner kinds the app requests.
 */
enum class ViewState2 {
    INTERSTITIAL,
    REWARDED,
    BANNER
}
