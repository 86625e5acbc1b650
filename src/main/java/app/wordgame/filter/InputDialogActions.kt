/*
 * Handles actions and window insets for a FeedbackDialog. With action 1, execute just dismisses.
 * Any other action passes the dialog's listener and the trimmed view2 text to repository and then
 * dismisses, but only when listener is non-null. As an insets listener, it pads the root's bottom
 * by the larger of the keyboard and system-bar insets.
 */
package app.wordgame.filter

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.callbacks3.ActionCallback

class InputDialogActions(val dialog: FeedbackDialog, val action: Int) : ActionCallback, OnApplyWindowInsetsListener {

    override fun execute() {
        when (action) {
            1 -> { dialog.dismiss() }
            else -> {
                dialog.let { d ->
                    d.listener?.let {
                        // A null text becomes an empty string rather than skipping the call.
                        val text = (d.binding!!.view2 as android.widget.EditText).text
                            ?.toString()
                            ?.trim()
                            .orEmpty()
                        d.repository?.invoke(it, text)
                        d.dismiss()
                    }
                }
            }
        }
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
        val cutout = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // Only the bottom padding changes. Example: keyboard 800 px and nav bar 120 px give 800,
        // and with the keyboard closed 120 is used.
        dialog.binding!!.root.setPadding(
            dialog.binding!!.root.paddingLeft,
            dialog.binding!!.root.paddingTop,
            dialog.binding!!.root.paddingRight,
            maxOf(ime.bottom, cutout.bottom)
        )

        // The insets are returned unchanged, so child views still receive them.
        return insets
    }
}
