package app.platinum.pron

/** One-off navigation events of the platinum pronunciation screens. */
sealed interface PaywallEvent {
    data object Paywall : PaywallEvent
}
