package app.dispatch12

import android.widget.EditText
import bindings.InputDialogBinding
import inputdialog.InputDialog

/**
 * Moved from [CallbackRunner] (app.dispatch12): execute kinds 14 and 15: the input dialog's text and cancel actions. Nothing in the tree creates it; an earlier
 * round had dropped it. The lines stand as they stood in the first commit, with the fields they read as constructor
 * parameters.
 */
class InputDialogTextActions(val kind: Int, val target: Any?, val payload: Any?) {
    fun execute() {
        when (kind) {
            14 -> {
                val onText = target as (String) -> Unit
                val dialog = payload as InputDialog
                // The text is read before dismissing so the input's contents are still available.
                onText.invoke(((dialog.binding as InputDialogBinding).input as EditText).text.toString())
                dialog.dismiss()
            }
            15 -> {
                val action = target as () -> Unit
                val dialog = payload as InputDialog
                // The action runs before the dialog is dismissed.
                action.invoke()
                dialog.dismiss()
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
