/*
 * Runs one of three coroutine bodies for BelmeRiaCollectionFragment: collecting the view model's
 * UI state, collecting its events, or running an action while the view is started.
 */
package vocab.notebook.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.collector.ActionContinuation
import kotlinx.coroutines.CoroutineScope

// Coroutine bodies started by BelmeRiaCollectionFragment; caseId selects which one runs.
class BelmeRiaFragmentCollector(
    private val fragment: BelmeRiaCollectionFragment,
    private val caseId: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (caseId) {
            0 -> {
                fragment.viewModel.uiStateFlow.collect(CollectionListFlowAdapter(fragment, 0))
            }
            1 -> {
                fragment.viewModel.events.collect(CollectionListFlowAdapter(fragment, 1))
            }
            else -> {
                // For any other caseId, repeatOnLifecycle runs the block each time the view
                // reaches STARTED and cancels it whenever the view drops below STARTED.
                val lifecycle  = fragment.viewLifecycleOwner
                val state      = Lifecycle.State.STARTED
                lifecycle.repeatOnLifecycle(state, (ActionContinuation(fragment, null, 18) as suspend CoroutineScope.() -> Unit))
            }
        }
    }
}
