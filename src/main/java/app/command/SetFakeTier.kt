/*
 * A Command holding exactly one required PlanTier, with no other fields.
 */
package app.command

import app.blackfriday.PlanTier

data class SetFakeTier(val tier: PlanTier) : Command
