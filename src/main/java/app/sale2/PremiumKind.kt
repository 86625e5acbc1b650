package app.sale2

/** Which premium a sale banner or notification is about. */
enum class PremiumKind {
    DEFAULT,
    SUBSCRIPTION
}
