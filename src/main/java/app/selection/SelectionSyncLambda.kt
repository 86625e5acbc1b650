package app.selection

import app.blackfriday.IconOffer
import app.blackfriday.PurchasedState
import app.lesson.download2.ClickListenerA
import app.lesson.download2.PromoViewModel
import app.lesson.download2.Selection
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The test sheet's simulated purchase: when [anySelected], the chosen preset, tier and clock are
 * applied first; then, if the offer is running, the sale is put in its purchased stage. Reports
 * PURCHASED, NO_OFFER (no running offer, nothing marked) or DISABLED (test mode off).
 */
class SelectionSyncLambda(
    private val viewModel: PromoViewModel,
    private val anySelected: Boolean,
    private val selection: Selection,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val now = System.currentTimeMillis()
        if (anySelected) {
            viewModel.presetStore.applyControls(selection.preset, selection.tier, selection.clock, now)
        }
        // Only a running offer can be bought: without one nothing is marked (NO_OFFER).
        if (viewModel.entrySource(now) !is IconOffer) {
            viewModel.events.trySend(ClickListenerA.NO_OFFER)
            return
        }
        val purchased = viewModel.presetStore.applyControls(PurchasedState.INSTANCE, null, null, now)
        viewModel.events.trySend(if (purchased) ClickListenerA.PURCHASED else ClickListenerA.DISABLED)
    }
}
