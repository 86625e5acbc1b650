package app.ai

import app.blackfriday.PlanTier
import app.pronunciation2.CardStatus

/**
 * Debug target of [AnswerScenarios] (screens 16 to 19): a lesson speaking answer as the
 * pronunciation touchpoints see it. The launcher opens no screen for it in the tree.
 *
 * [copyWith] is a data-class copy with a mask, like [AiSituationState.copy$default]: a set bit
 * keeps the base value, a clear bit takes the passed tier, status or card ids, or else the field's
 * default. The defaults are the values the catalogue titles name: the K12 sentence (level 12), the
 * third scoring, the skip link and the previous-sentence card shown, the treatment entry, the
 * previous sentence's sheet open, the pause sheet and hide_for hiding the detail entry.
 */
data class AffiliateStore @JvmOverloads constructor(
    val level: Int,
    val tier: PlanTier?,
    val scoreBand: String,
    val status: String?,
    val soundErrors: Int,
    val attempt: Int,
    val skipLinkShown: Boolean,
    val previousCardShown: Boolean,
    val entryStatus: CardStatus,
    val previousSheetOpen: Boolean,
    val sheet: String?,
    val cardIds: List<*>?,
    val hideFor: String? = null,
) : FlowState {
    companion object {
        /** Bit n of [mask] stands for the n-th field (bit 1 the first), 13 fields in all. */
        @JvmStatic
        fun copyWith(base: AffiliateStore, tier: PlanTier?, status: String?, cardIds: List<*>?, mask: Int): AffiliateStore =
            AffiliateStore(
                level = if (mask and 1 != 0) base.level else 12,
                tier = if (mask and 2 != 0) base.tier else tier,
                scoreBand = if (mask and 4 != 0) base.scoreBand else "mid",
                status = if (mask and 8 != 0) base.status else status,
                soundErrors = if (mask and 16 != 0) base.soundErrors else 0,
                attempt = if (mask and 32 != 0) base.attempt else 3,
                skipLinkShown = if (mask and 64 != 0) base.skipLinkShown else true,
                previousCardShown = if (mask and 128 != 0) base.previousCardShown else true,
                entryStatus = if (mask and 256 != 0) base.entryStatus else CardStatus.TREATMENT,
                previousSheetOpen = if (mask and 512 != 0) base.previousSheetOpen else true,
                sheet = if (mask and 1024 != 0) base.sheet else "pause",
                cardIds = if (mask and 2048 != 0) base.cardIds else cardIds,
                hideFor = if (mask and 4096 != 0) base.hideFor else "non_platinum",
            )
    }
}
