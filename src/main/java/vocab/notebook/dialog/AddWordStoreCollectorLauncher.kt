package vocab.notebook.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Collects the sheet's UI state and events while the view lifecycle is at
 * least STARTED.
 */
class AddWordStoreCollectorLauncher(
    private val fragment: BelmeRiaAddWordStoreBottomSheet,
    private val completion: Continuation<*>? = null,
    private val kind: Int = -1,
) : suspend (CoroutineScope) -> Unit {
    /** Kind 0 collects the UI state, kind 1 the events; any other kind runs [launch]. */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> fragment.viewModel.state.collect(AddWordStoreCollector(fragment))
            1 -> fragment.viewModel.eventFlow.collect(AddWordStoreEventCollector(fragment))
            else -> launch()
        }
    }

    /**
     * Suspends until the view is destroyed. Collection is cancelled below STARTED and restarts
     * with fresh collectors on each return.
     */
    suspend fun launch() {
        fragment.viewLifecycleOwner
            .repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { fragment.viewModel.state.collect(AddWordStoreCollector(fragment)) }
                launch { fragment.viewModel.eventFlow.collect(AddWordStoreEventCollector(fragment)) }
            }
    }
}
