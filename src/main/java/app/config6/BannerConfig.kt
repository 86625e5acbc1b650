/*
 * Banner settings made of a nullable switch, a market rule, an untyped touchpoint map and delivery
 * options.
 */
package app.config6

data class BannerConfig(
    val enabled: Boolean?,
    val markets: MarketRule?,
    val touchpoints: Map<*, *>?,
    val delivery: BannerDelivery?,
)
