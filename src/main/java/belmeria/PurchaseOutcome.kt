package belmeria

/** What a tap on the paywall's buy button leads to. */
enum class PurchaseOutcome {
    /** Nothing happens (no context, or buying is not available now). */
    IGNORED,

    /** The user must sign in first; the purchase starts from the login prompt. */
    LOGIN,

    /** The purchase starts at once. */
    PURCHASE,
}
