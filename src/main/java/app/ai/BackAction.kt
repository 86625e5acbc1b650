package app.ai

import app.blackfriday.PlanTier

/**
 * Debug target of [PlanCatalog] (screens 20 and 21): the end of a lesson as a user of [tier] sees
 * the Platinum offer, with the [speakingCount] spoken sentences of the lesson. The launcher opens
 * no screen for it in the tree.
 *
 * [copyWith] is a data-class copy with a mask, like [AiSituationState.copy$default]: a set bit keeps
 * the base value, a clear bit the field's default. The defaults are the values the catalogue
 * titles name: the Platinum tier, a lesson without spoken sentences (no chip) and the offer shown.
 */
data class BackAction(
    val tier: PlanTier,
    val usedCount: Int,
    val totalCount: Int,
    val speakingCount: Int,
    val offerShown: Boolean,
    val label: String,
) : FlowState {
    companion object {
        /** Bit n of [mask] stands for the n-th field (bit 1 the first), 6 fields in all. */
        @JvmStatic
        fun copyWith(base: BackAction, mask: Int): BackAction =
            BackAction(
                tier = if (mask and 1 != 0) base.tier else PlanTier.PLATINUM,
                usedCount = if (mask and 2 != 0) base.usedCount else 5,
                totalCount = if (mask and 4 != 0) base.totalCount else 9,
                speakingCount = if (mask and 8 != 0) base.speakingCount else 0,
                offerShown = if (mask and 16 != 0) base.offerShown else true,
                label = if (mask and 32 != 0) base.label else "",
            )
    }
}
