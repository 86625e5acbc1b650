package app.ads2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class EventCollector(val target: RewardedAdSource, val kind: Int) {

    /**
     * Kind 0 collects the rewarded-ad UI state directly. Any other kind runs kind 0 inside a
     * lifecycle-bound block.
     */
    suspend fun collectEvents() {
        when (kind) {
            0 -> {
                target.viewModel.uiState.collect { state -> target.onUiState(state) }
            }
            else -> {
                // Collects the UI state only while the owner is at least STARTED
                target.lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Kind 0 is used here so the inner call collects instead of nesting another
                    // lifecycle block.
                    EventCollector(target, 0).collectEvents()
                }
            }
        }
    }
}
