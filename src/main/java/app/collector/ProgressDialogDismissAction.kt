package app.collector

import dialog.ProgressDialog

/**
 * Kind 18 of the R8-merged SessionDeferredAction, moved here because nothing in the tree creates it:
 * dismissing a dialog.ProgressDialog (dialog.ProgressDialog is in no file). The lines are as they stood there.
 */
class ProgressDialogDismissAction(
    private val receiver: Any?,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return run {
                (receiver as ProgressDialog).dismiss()
                unit
        }
    }
}
