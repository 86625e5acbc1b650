/*
 * Suspends on one piece of work chosen by variant: 0 feeds the view model's uiState into a
 * StateCollector, 1 feeds its events into a SourceEventHandler built with the fragment's login
 * handler, and any other value runs an ActionContinuation that repeatOnLifecycle restarts each
 * time the view lifecycle reaches STARTED.
 */
package vocab.notebook.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.collector.ActionContinuation
import app.collector.StateCollector
import kotlinx.coroutines.CoroutineScope

class NotebookFlowCollector(
    private val fragment: BelmeRiaFragment3,
    private val variant: Int
) {
    /**
     * The caller stays suspended until the chosen collection ends or is cancelled.
     */
    suspend fun run(scope: CoroutineScope?) {
        when (variant) {
            // Collecting the state flow never completes.
            0 -> fragment.viewModel.uiState.collect(
                StateCollector(fragment, 9)
            )
            1 -> fragment.viewModel.events.collect(
                SourceEventHandler(fragment.loginHandler, 2)
            )
            else -> fragment.viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                (ActionContinuation(fragment, null, 27) as suspend CoroutineScope.() -> Unit)
            )
        }
    }
}
