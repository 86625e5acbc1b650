package app.lessons

/** What a paywall purchase tap does: nothing, ask for login first, or start the purchase. */
enum class PurchaseAction {
    IGNORE,
    REQUIRE_LOGIN,
    PURCHASE,
}
