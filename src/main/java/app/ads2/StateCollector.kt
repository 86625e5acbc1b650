/*
 * Feeds the ads decision view model's UI state into the interstitial source: kind 0 collects until
 * cancelled, while any other kind restarts a kind 0 collection each time the owner reaches
 * STARTED.
 */
package app.ads2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.ads4.AdsDecisionViewModel

class StateCollector(val target: InterstitialAdSource, val kind: Int) {

    suspend fun collectStates() {
        when (kind) {
            0 -> {
                (target.viewModel as AdsDecisionViewModel).uiState.collect { target.onUiState(it) }
            }
            else -> {
                // Collects the UI state only while the owner is at least STARTED
                target.lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    StateCollector(target, 0).collectStates()
                }
            }
        }
    }
}
