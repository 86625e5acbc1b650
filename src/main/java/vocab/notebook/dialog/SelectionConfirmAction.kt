package vocab.notebook.dialog

import app.selection.SelectionOption
import app.selection.SelectionTarget
import app.selection.ui.SelectionController

/**
 * Moved from [ActionDispatcher] (vocab.notebook.dialog) kind 1: a selection confirm. Nothing in the tree creates it (creators pass kinds 2, 3, 4 and 6);
 * an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields they read as
 * constructor parameters.
 */
class SelectionConfirmAction(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) :
    Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            1 -> {
                SelectionController.onSelectionConfirmed(arg1 as SelectionController, arg2 as SelectionOption, arg3 as SelectionTarget)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
        return Unit
    }
}
