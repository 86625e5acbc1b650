package app.collector

import androidx.lifecycle.viewModelScope
import app.coroutines.ViewModelSuspendBlock
import kotlinx.coroutines.launch
import vocab.notebook.dialog.BelmeRiaAddWordStoreBottomSheet

/**
 * Kind 10 of the R8-merged ActionDispatcher, moved here because nothing in the tree creates it:
 * BelmeRiaAddWordStoreBottomSheet restoring its pending add-store request through the R8 lambdas PendingAction and ViewModelSuspendBlock (in no file). The lines are as they stood there.
 */
class AddWordStorePendingRestoreAction(val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
                val z = (target as BelmeRiaAddWordStoreBottomSheet).viewModel
                val v = z.savedStateHandle.get<String>("vocab_notebook_add_store_pending")
                val action = PendingAction(10, z, v)
                z.viewModelScope.launch(block = ViewModelSuspendBlock(z, action, null, 19))
                return Unit
    }
}
