package app.dialogs

import app.callbacks3.ActionCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import android.view.View

class DialogActionListener2(
    val dialog: NoteEditDialogFragment,
    val mode: Int
) : ActionCallback, OnApplyWindowInsetsListener {

    // Mode 1 only closes the dialog; any other mode hands the trimmed note over first.
    override fun execute() {
        when (mode) {
            1 -> dialog.dismiss()
            else -> {
                // Null text becomes empty. The callback may receive an empty string, and the
                // dialog closes whether or not a callback is set.
                val rawText = dialog.binding!!.editText.text?.toString().orEmpty()
                val trimmed = rawText.trim()
                dialog.onConfirm?.invoke(trimmed)
                dialog.dismiss()
            }
        }
    }

    // Keeps the sheet content above the keyboard or the system bars, whichever is taller.
    override fun onApplyWindowInsets(
        view: View,
        windowInsetsCompat2: WindowInsetsCompat
    ): WindowInsetsCompat {
        val ime = windowInsetsCompat2.getInsets(8)
        val base = windowInsetsCompat2.getInsets(WindowInsetsCompat.Type.systemBars())
        val root = dialog.binding!!.root
        root.setPadding(
            root.paddingLeft,
            root.paddingTop,
            root.paddingRight,
            maxOf(ime.bottom, base.bottom)
        )
        // Returned unconsumed so child views still receive the insets.
        return windowInsetsCompat2
    }
}
