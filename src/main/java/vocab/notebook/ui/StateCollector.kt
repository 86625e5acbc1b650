/*
 * Chooses one suspending job for the list screen. Index 0 feeds uiState to a state collector, 1
 * feeds events to a handler built on the fragment's eventHandler, and any other value reruns an
 * action continuation whenever the view is STARTED.
 */
package vocab.notebook.ui

import kotlinx.coroutines.CoroutineScope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.collector.ActionContinuation
import app.collector.UiStateCollector

/** Runs one of the list screen's collections, chosen by [switchIndex]. */
class StateCollector(private val owner: BelmeRiaListFragment, private val switchIndex: Int) {
    /**
     * Suspends for as long as the chosen collection runs; the caller's scope alone bounds its
     * lifetime.
     */
    suspend fun start() {
        when (switchIndex) {
            0 -> owner.viewModel.uiState.collect(UiStateCollector(owner, 6))
            1 -> owner.viewModel.events.collect(SourceEventHandler(owner.eventHandler, 0))
            else -> owner.viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                (ActionContinuation(owner, null, 21) as suspend CoroutineScope.() -> Unit)
            )
        }
    }
}
