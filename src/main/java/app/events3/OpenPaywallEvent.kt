/*
 * A navigation event that opens the paywall, tagged with its source.
 */
package app.events3

data class OpenPaywallEvent(val source: String) : NavigationEvent {
    override fun toString(): String = "OpenPaywall(source=$source)"
}
