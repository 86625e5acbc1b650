package app.blackfriday

/** The user's plan tier; [value] is its lowercase name as logged and shown on debug screens. */
enum class PlanTier(val value: String) {
    FREE("free"),
    PREMIUM("premium"),
    PLATINUM("platinum")
}
