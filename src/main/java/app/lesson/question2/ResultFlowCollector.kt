package app.lesson.question2

import alphabet.home.UiActionCollector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

/**
 * Coroutine work started by [ChatSessionManager]: kind 0 collects the slot state flow, any other
 * kind runs that collection while the view is at least started.
 */
class ResultFlowCollector(
    private val fragment: ChatSessionManager,
    private val kind: Int
) {

    /**
     * Collecting the state flow suspends until the job is cancelled. repeatOnLifecycle starts the
     * task at STARTED and cancels it at STOPPED.
     */
    suspend fun run() {
        when (kind) {
            0 -> fragment.inputViewModel.state.collect(UiActionCollector(fragment, 28))
            else -> fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // What BelmeRiaTask kind 23 does: launch kind 0 in the lifecycle scope.
                launch { ResultFlowCollector(fragment, 0).run() }
            }
        }
    }
}
