/*
 * Interstitial settings made of a switch, a market rule, touchpoints, delivery options and a
 * per-session and per-day cap.
 */
package app.config6

data class InterstitialConfig(
    val enabled: Boolean?,
    val markets: MarketRule?,
    val touchpoints: Map<*, *>?,
    val delivery: InterstitialDelivery?,
    val cap: InterstitialCap?,
)
