package app.card

import belmeria.RefreshTrigger
import belmeria.VocabHubViewModel

/**
 * Moved from OfferViewSuspend kind 3: refreshed a VocabHubViewModel (trigger, pull or not, silent
 * flag). Nothing in the tree creates OfferViewSuspend with 3 (its only creator, BelmeRiaHubViewModel,
 * is left out: nothing creates it). The lines are as they stood there.
 */
class HubRefreshSuspend(
    private val savedFirst: Any?,
    private val receiver: Any?,
    private val argument: Any?,
    val flag: Boolean,
) {
    // --- case 3: refresh the hub ---
    private suspend fun runHubRefresh() {
        val hub = savedFirst as VocabHubViewModel
        val trigger = receiver as RefreshTrigger
        // A null argument counts as not a pull refresh.
        val isPull = (argument as RefreshTrigger?) == RefreshTrigger.PULL
        hub.refresh(trigger, isPull, flag)
    }
}
