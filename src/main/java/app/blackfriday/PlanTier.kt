package app.blackfriday

/** The user's plan tier. */
enum class PlanTier {
    FREE,
    PREMIUM,
    PLATINUM
}
