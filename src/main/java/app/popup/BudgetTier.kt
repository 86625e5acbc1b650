package app.popup

/** Which daily budget an automatically shown popup counts against. */
enum class BudgetTier {
    EVENT,
    PLATINUM_EXPIRY_BEFORE
}
