package app.collector

import app.blackfriday.PlanTier
import platinum.visibility.TouchpointBannerController

/**
 * Kind 13 of the R8-merged EventCollector, moved here because nothing in the tree creates it:
 * TouchpointBannerController's tier handler (that class is in no file).
 * The lines are as they stood there.
 */
class TouchpointBannerTierCollector(
    @JvmField val target: Any,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
                val tier = value as PlanTier
                val controller = target as TouchpointBannerController
                controller.currentTier = tier
                // Platinum stops the banner timer and empties the slot. Other tiers are only
                // recorded.
                if (tier == PlanTier.PLATINUM) {
                    controller.timerJob?.cancel(null)
                    controller.bannerSlot.set(null)
                }
    }
}
