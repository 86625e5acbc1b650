package app.lessons

import alphabet.home.UiActionCollector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class ViewModelCollector(private val fragment: PaywallAdsOrUpgradeDialog) {

    // 1) Hàm collect trong view-lifecycle (dùng lifecycle của VIEW)
    suspend fun collectWhenStarted() {
        val vlo = fragment.viewLifecycleOwner
        // Collects from the view lifecycle while it is STARTED, cancels on STOP and restarts on
        // the next START. The call returns only once the view is destroyed.
        vlo.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectUiState()
        }
    }

    // 2) Hàm collect flow trực tiếp
    private suspend fun collectUiState() {
        fragment.rewardedViewModel.uiState.collect(UiActionCollector(fragment, 14))
    }
}
