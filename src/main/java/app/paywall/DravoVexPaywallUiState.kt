/*
 * Pairs the per-month CTA price with a sale countdown for one paywall screen.
 */
package app.paywall

data class DravoVexPaywallUiState(
    val ctaPrice: PerMonthPriceState,
    val countdown: CountdownStateAlt
)
