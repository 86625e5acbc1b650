package app.practice

/**
 * Event of the course pronunciation model: open the paywall for [origin] (the touchpoint key).
 */
data class PaywallSource(val origin: String)
