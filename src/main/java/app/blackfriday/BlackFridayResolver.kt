package app.blackfriday

import app.constants.ContentTypeSets
import app.sale2.PremiumKind2

/** Pure decision layer: persisted event state → entry icon state. */
internal object BlackFridayResolver {

    fun findByKey(key: String?): PushType? = PushType.entries.firstOrNull { it.key == key }

    // Free users hold the default kind, premium users one of the premium sale kinds (see
    // SaleConstants); platinum users have no tier an event offer targets.
    fun tierFor(primary: PremiumKind2): PlanType? = when (primary) {
        PremiumKind2.DEFAULT -> PlanType.FREE
        PremiumKind2.SUBSCRIPTION,
        PremiumKind2.PRODUCT,
        PremiumKind2.PREMIUM,
        -> PlanType.PREMIUM
        PremiumKind2.PLATINUM -> null
    }

    fun entryFor(
        sale: EventWindow?,
        kind: PremiumKind2,
        state: EventState,
        nowMillis: Long,
    ): IconState {
        // Checked before the stage: any stage is hidden without a window or a primary kind.
        if (sale == null || kind !in ContentTypeSets.primaryTypes) return IconHidden.INSTANCE
        return when (state.stage) {
            BlackFridayStage.NOT_PLAYED -> {
                // floorDiv converts millis to seconds and rounds negatives down. Both window ends
                // are inclusive.
                val inDisplayWindow = nowMillis.floorDiv(1000) in sale.startAtSeconds..sale.endAtSeconds
                if (!inDisplayWindow) return IconHidden.INSTANCE
                // With popupReshowAfterDismiss 2, a dismissed popup still shows at reshow counts 0
                // and 1 and stops at 2. An undismissed popup that was already auto-shown never
                // shows again.
                val dismissedForGood = state.popupAutoShown &&
                    (!state.popupDismissed || state.popupReshowCount >= sale.popupReshowAfterDismiss)
                IconNotPlayed(!dismissedForGood)
            }
            BlackFridayStage.FLOORED -> {
                val expiresAt = state.offerExpiresAtMillis ?: return IconHidden.INSTANCE
                // Expiry is exclusive: at exactly expiresAt the offer is hidden.
                if (nowMillis >= expiresAt) return IconHidden.INSTANCE
                // The offer uses entryUntilSeconds as its end, not endAtSeconds.
                if (nowMillis.floorDiv(1000) !in sale.startAtSeconds..sale.entryUntilSeconds) {
                    return IconHidden.INSTANCE
                }
                // Remaining offer time, capped at one day.
                IconOffer(
                    expiresAt,
                    minOf(expiresAt - nowMillis, 86_400_000L),
                    sale.claimDirectCheckout,
                )
            }
            BlackFridayStage.PURCHASED -> IconHidden.INSTANCE
        }
    }
}
