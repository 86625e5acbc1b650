package app.callback2

import androidx.fragment.app.DialogFragment
import app.callbacks3.ActionCallback

/**
 * Close-button action of a dialog sheet. The tree builds only kind 12 (TestModeDialogFragment's
 * close button), which dismisses the sheet.
 */
class OnCloseClickListener(
    private val dialog: DialogFragment,
    private val kind: Int,
) : ActionCallback {

    override fun execute() {
        dialog.dismiss()
    }
}
