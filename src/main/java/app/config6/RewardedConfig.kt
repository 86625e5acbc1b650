/*
 * Rewarded settings made of a nullable switch, a market rule and an untyped touchpoint map.
 */
package app.config6

data class RewardedConfig(
    val enabled: Boolean?,
    val markets: MarketRule?,
    val touchpoints: Map<*, *>?,
)
