package app.sale2

/** Which premium a sale banner or notification is about: the user's plan kind. */
enum class PremiumKind {
    DEFAULT,
    SUBSCRIPTION,
    PRODUCT,
    PREMIUM,
    PLATINUM
}

/** The name the sale repository and the Black Friday code use for [PremiumKind]. */
typealias PremiumKind2 = PremiumKind
