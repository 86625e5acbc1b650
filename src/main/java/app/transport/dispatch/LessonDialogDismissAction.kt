package app.transport.dispatch

import dialogs.LessonDialog

/**
 * Kind 6 of the R8-merged TaskDispatcher, moved here because nothing in the tree creates it:
 * dismisses a LessonDialog (in no file). The lines are as they stood there.
 */
class LessonDialogDismissAction(
    val target: Any,
) : app.callbacks3.ActionCallback {
    override fun execute() {
            (target as LessonDialog).dismiss()
    }
}
