package vocab.notebook.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

/**
 * Collects the sheet's UI state and events while the view lifecycle is at
 * least STARTED.
 */
class AddWordStoreCollectorLauncher(
    private val fragment: BelmeRiaAddWordStoreBottomSheet
) {
    /**
     * Suspends until the view is destroyed. Collection is cancelled below STARTED and restarts
     * with fresh collectors on each return.
     */
    suspend fun launch() {
        fragment.viewLifecycleOwner
            .repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { fragment.viewModel.state.collect(AddWordStoreCollector(fragment)) }
                launch { fragment.viewModel.events.collect(AddWordStoreEventCollector(fragment)) }
            }
    }
}
