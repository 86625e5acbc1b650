/*
 * Serves BaseDialog both as an action that dismisses it when cancelable and not already
 * dismissing, and as an insets listener that pads the view's bottom by the keyboard height.
 */
package app.dialog4

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import android.view.View
import app.callbacks3.ActionCallback

class DialogInsetsListener(@JvmField val dialog: BaseDialog) : ActionCallback,
    OnApplyWindowInsetsListener {
    override fun execute() {
        if (!dialog.dismissing && dialog.cancelable) dialog.dismiss()
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottomInset = maxOf(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom, 0)
        // Comparing with the stored value skips redundant padding updates.
        if (bottomInset != dialog.bottomInset) {
            dialog.bottomInset = bottomInset
            view.setPadding(0, 0, 0, bottomInset)
        }
        return insets
    }
}
