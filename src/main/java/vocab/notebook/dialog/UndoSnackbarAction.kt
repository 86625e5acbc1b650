package vocab.notebook.dialog

import android.view.View
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaUndoSnackbar
import belmeria.RestoreWordEvent
import belmeria.UndoAllAction
import belmeria.UndoSnackbarState
import belmeria.UndoWordAction

/**
 * Moved from [ActionDispatcher] (vocab.notebook.dialog) kind 0: the undo snackbar. Nothing in the tree creates it (creators pass kinds 2, 3, 4 and 6);
 * an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields they read as
 * constructor parameters.
 */
class UndoSnackbarAction(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) :
    Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val snackbar = arg1 as BelmeRiaUndoSnackbar
                val undoState = arg2 as UndoSnackbarState
                val fragment = arg3 as BelmeRiaFragment
                // The snackbar is hidden whether or not there is something to undo. A null action
                // does nothing more.
                snackbar.visibility = View.GONE
                val action = undoState.action
                if (action != null) {
                    val viewModel = fragment.viewModel
                    when (action) {
                        is UndoWordAction -> viewModel.onEvent(RestoreWordEvent(action.item))
                        // Any other action type is ignored.
                        UndoAllAction -> viewModel.undoAll()
                    }
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
        return Unit
    }
}
