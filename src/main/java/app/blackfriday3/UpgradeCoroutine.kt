/*
 * Collects the offer view model's flows for IapUpgradeFragment while its view is at least STARTED.
 * observeWhileStarted runs the UI state, event, timer and strike-animation collectors as parallel
 * child coroutines. repeatOnLifecycle cancels all of them on stop and relaunches them on the next
 * start.
 */
package app.blackfriday3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.effects.PriceStrikeAnimation
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

private suspend fun IapUpgradeFragment.collectOfferUi() {
    viewModel.uiState.collect(UpgradeFlowCollector(this, 0))
}

private suspend fun IapUpgradeFragment.collectOfferEvents() {
    viewModel.events.collect(UpgradeFlowCollector(this, 1))
}

private suspend fun IapUpgradeFragment.collectOfferTimer() {
    viewModel.countDownTimer.collect(UpgradeFlowCollector(this, 2))
}

private suspend fun IapUpgradeFragment.collectMappedOffer() {
    // Nothing to animate without a strike duration
    if (animatorScale.strikeMs <= 0L) return
    // distinctUntilChanged prevents equal values from restarting the animation, and collectLatest
    // cancels a running animation when a new value arrives.
    MappingFlow(viewModel.uiState, 0)
        .distinctUntilChanged()
        .collectLatest(PriceStrikeAnimation(this, null))
}

suspend fun IapUpgradeFragment.observeWhileStarted() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { collectOfferUi() }; launch { collectOfferEvents() }; launch { collectOfferTimer() }; launch { collectMappedOffer() }
    }
}
