package app.blackfriday

/** The sale a plan of the event is offered at. */
sealed interface PlanTier
