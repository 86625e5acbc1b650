package app.collector

import androidx.lifecycle.viewModelScope
import app.coroutines.ViewModelSuspendBlock
import kotlinx.coroutines.launch
import vocab.notebook.dialog.BelmeRiaAddWordFormBottomSheet

/**
 * Kind 9 of the R8-merged ActionDispatcher, moved here because nothing in the tree creates it:
 * BelmeRiaAddWordFormBottomSheet restoring its pending add-word form request through the R8 lambdas PendingAction and ViewModelSuspendBlock (in no file). The lines are as they stood there.
 */
class AddWordFormPendingRestoreAction(val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
                val p = (target as BelmeRiaAddWordFormBottomSheet).viewModel
                // The pending value comes from the saved state, so it survives process recreation;
                // it may be null.
                val v = p.savedStateHandle.get<String>("vocab_notebook_add_form_pending")
                val action = PendingAction(9, p, v)
                p.viewModelScope.launch(block = ViewModelSuspendBlock(p, action, null, 18))
                return Unit
    }
}
