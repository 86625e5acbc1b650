/*
 * Feeds a WritingInputHandler's state flow and event flow into NotebookStateCollector2 for a
 * BelmeRiaSessionFragment. Orders 1 and 3 restart the collection done by orders 0 and 2 each time
 * the view lifecycle reaches STARTED.
 */
package vocab.notebook.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import belmeria.WritingInputHandler

class ViewStateCollector(
    private val executionOrder: Int, // Selects which body invoke runs
    private val view: BelmeRiaSessionFragment,
    private val viewModel: WritingInputHandler
) {

    suspend fun invoke(scope: CoroutineScope) {
        when (executionOrder) {
            0 -> {
                val stateFlow = viewModel.stateFlow()
                stateFlow.collect(NotebookStateCollector2(view, 0))
            }
            1 -> {
                // repeatOnLifecycle cancels the inner collection whenever the view drops below
                // STARTED and only returns once the view lifecycle is destroyed.
                this.view.getViewLifecycleOwner().repeatOnLifecycle(Lifecycle.State.STARTED) {
                    val viewStateCollector0 = ViewStateCollector(0, view, viewModel)
                    viewStateCollector0.invoke(this)
                }
            }
            2 -> {
                val stateFlow = viewModel.eventFlow()
                stateFlow.collect(NotebookStateCollector2(view, 1))
            }
            else -> {
                this.view.getViewLifecycleOwner().repeatOnLifecycle(Lifecycle.State.STARTED) {
                    val viewStateCollector2 = ViewStateCollector(2, view, viewModel)
                    viewStateCollector2.invoke(this)
                }
            }
        }
    }
}
