package paywall

/** Where a paywall is opened from; [source] names it in the paywall's analytics. */
enum class PaywallEntry(val source: String) {
    /** The premium row of the account menu ("premium_profile"). */
    MENU("premium_profile"),
}
