/*
 * Bundles an optional version number with optional banner, interstitial and rewarded settings.
 */
package app.config6

data class AdsConfig(
    val version: Int?,
    val banner: BannerConfig?,
    val interstitial: InterstitialConfig?,
    val rewarded: RewardedConfig?,
)
