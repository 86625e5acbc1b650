/*
 * Chooses one suspending job for the units screen. 0 collects uiState into a state collector, 1
 * collects snackFlow into a handler built on the fragment's eventHandler, and any other value runs
 * a continuation each time the view reaches STARTED.
 */
package vocab.notebook.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.collector.StateCollector as UiStateCollector

/** Runs one of the units screen's collections, chosen by [switchIndex]. */
class EventCollector(
    private val owner: BelmeRiaUnitsFragment,
    private val switchIndex: Int
) {
    /**
     * Suspends until the flow ends or the caller's coroutine is cancelled.
     */
    suspend fun start() {
        when (switchIndex) {
            0 -> owner.viewModel.uiState.collect(UiStateCollector(owner, 15))
            1 -> owner.viewModel.snackFlow.collect(SourceEventHandler(owner.eventHandler, 4))
            else -> owner.viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                BackgroundTaskContinuation(owner, null, 2)
            )
        }
    }
}
