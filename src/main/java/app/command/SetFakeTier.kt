package app.command

import billing.PlanTier

/**
 * A Command holding one PlanTier, which is required and never null.
 */
data class SetFakeTier(val tier: PlanTier) : Command
