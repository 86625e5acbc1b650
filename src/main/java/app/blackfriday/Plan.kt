package app.blackfriday

/**
 * Event state paired with the sale tier it belongs to.
 */
data class Plan(
    val state: EventState,
    val sale: PlanTier,
)
