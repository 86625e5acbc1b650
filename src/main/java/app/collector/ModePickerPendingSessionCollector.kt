package app.collector

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import belmeria.ModePickerViewModel
import belmeria.ReadyState
import belmeria.StartSessionTask

/**
 * Kind 24 of the R8-merged EventCollector (`24 -> onStateChanged()`), moved here because nothing in the tree
 * creates it: ModePickerViewModel launching its pending session through the R8 lambda StartSessionTask (in no file).
 * The lines are as they stood there.
 */
class ModePickerPendingSessionCollector(
    @JvmField val target: Any,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = onStateChanged()

    private fun onStateChanged() {
        val viewModel = target as ModePickerViewModel
        val current = viewModel.state.value as? ReadyState
        // A session starts only for a ready state that has not launched yet and has a pending
        // session.
        if (current != null && !current.isLaunched) {
            val session = viewModel.pendingSession
            if (session != null) {
                viewModel.viewModelScope.launch(block = StartSessionTask(viewModel, current, session, null, 8))
            }
        }
    }
}
