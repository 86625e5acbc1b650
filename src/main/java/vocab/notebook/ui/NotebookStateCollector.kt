/*
 * Starts one suspending collection, chosen by position, on the fragment's view models. Positions 0
 * and 1 render notebook and screen state through StateRenderer. Positions 2 and 3 pass the
 * initial-mode state and session events to NotebookEventCollector. Every other position runs an
 * ActionContinuation under the view lifecycle. Each call suspends the caller's coroutine until its
 * collection ends or that coroutine is cancelled.
 */
package vocab.notebook.ui

import kotlinx.coroutines.CoroutineScope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.collector.ActionContinuation

/**
 * Runs one of [BelmeRiaGameFragment]'s flow collectors, chosen by [position].
 */
suspend fun BelmeRiaGameFragment.collectNotebookState(position: Int) {
    when (position) {
        0 -> {
            notebookViewModel
                .stateFlow
                .collect(StateRenderer(this, 0))
        }
        1 -> {
            viewModel.uiState
                .collect(StateRenderer(this, 1))
        }
        2 -> {
            viewModel.initialMode.state
                .collect(NotebookEventCollector(this, 0))
        }
        3 -> {
            viewModel.eventFlow
                .collect(NotebookEventCollector(this, 1))
        }
        else -> {
            // repeatOnLifecycle cancels the block when the view drops below STARTED and restarts
            // it on the next start.
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                (ActionContinuation(this, null, 26) as suspend CoroutineScope.() -> Unit)
            )
        }
    }
}
