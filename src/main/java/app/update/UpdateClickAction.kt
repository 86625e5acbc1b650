package app.update

import app.callbacks3.ActionCallback
import app.dialog2.AppDialog
import app.tasks.AppUpdateUiModel

/**
 * The app-update dialog's two buttons (AppDialog variant 1): kind 0 is the dismiss button, any
 * other kind the update button. The update button runs the dialog's update action; it closes the
 * dialog only when the update may be skipped, so a forced update keeps its dialog up.
 */
class UpdateClickAction(
    private val dialog: AppDialog,
    private val kind: Int,
) : ActionCallback {
    override fun execute() {
        when (kind) {
            0 -> dialog.dismiss()
            else -> {
                (dialog.listener as Function0<*>).invoke()
                if ((dialog.payload as AppUpdateUiModel).dismissible) {
                    dialog.dismiss()
                }
            }
        }
    }
}
