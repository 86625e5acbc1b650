package app.blackfriday

/** The plan segment an event offer targets. */
enum class PlanType {
    FREE,
    PREMIUM
}
