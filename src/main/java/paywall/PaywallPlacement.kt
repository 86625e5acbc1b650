package paywall

/** Where on a screen a paywall is placed; [source] names it in the paywall's analytics. */
enum class PaywallPlacement(val source: String) {
    /** The banner paywall of the account screen. */
    BANNER("banner"),
}
