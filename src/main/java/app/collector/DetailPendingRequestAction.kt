package app.collector

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import vocab.notebook.ui.BelmeRiaDetailFragment
import belmeria.NotebookSuspendBlock

/**
 * Kind 26 of the R8-merged ActionDispatcher, moved here because nothing in the tree creates it:
 * BelmeRiaDetailFragment's pending request through the R8 lambdas PendingAction and NotebookSuspendBlock (in no file). The lines are as they stood there.
 */
class DetailPendingRequestAction(val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
                val c = target as BelmeRiaDetailFragment
                val p = c.viewModel
                val v = p.savedStateHandle.get<String>("vocab_notebook_detail_pending")
                val action = PendingAction(14, p, v)
                // Any earlier pending job is cancelled first, so only one runs at a time; the new
                // job is stored for the next cancel.
                p.pendingJob?.cancel()
                p.pendingJob = p.viewModelScope.launch(block = NotebookSuspendBlock(p, action, null, 15))
                return Unit
    }
}
