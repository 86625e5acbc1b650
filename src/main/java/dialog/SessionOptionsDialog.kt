package dialog

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/**
 * The notebook study session's options dialog. BelmeRiaSessionActivity keeps the one it shows and
 * dismisses it when the activity is destroyed.
 */
class SessionOptionsDialog(context: Context) : AppCompatDialog(context) {

    /** Dismisses the dialog only while it is showing. */
    fun dismissSafely() {
        if (isShowing) dismiss()
    }
}
