package vocab.notebook.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Written from its caller, BelmeRiaFragment4 (kind 2): while the view is at least STARTED, renders the
 * deleted-words state and handles the view model's events (NotebookObserverAdapter 0 and 1).
 */
class SubFragmentHelper2(
    private val fragment: BelmeRiaFragment4,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { fragment.viewModel.state.collect(NotebookObserverAdapter(fragment, 0)) }
            launch { fragment.viewModel.events.collect(NotebookObserverAdapter(fragment, 1)) }
        }
    }
}
