package app.dialog4

import ui.InsetsListener
import ui.WindowInsetsState
import android.view.View
import app.callbacks3.ActionCallback

class DialogInsetsListener(@JvmField val dialog: BaseDialog) : ActionCallback,
    InsetsListener {
    override fun execute() {
        // No-op while dismissing or when the dialog is not cancelable.
        if (!dialog.dismissing && dialog.cancelable) dialog.dismiss()
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
        // Clamped to 0; padding changes only when the bottom inset differs.
        val bottomInset = maxOf(insets.impl.getInsets(8).bottom, 0)
        if (bottomInset != dialog.bottomInset) {
            dialog.bottomInset = bottomInset
            view.setPadding(0, 0, 0, bottomInset)
        }
        return insets
    }
}
