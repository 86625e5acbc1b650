package dialog

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/**
 * The notebook study session's confirmation dialog. [actionListener] runs when the user confirms;
 * BelmeRiaSessionActivity clears it before dismissing the dialog on destroy, so that dismissal is
 * not reported back.
 */
class SessionConfirmDialog(context: Context) : AppCompatDialog(context) {

    var actionListener: (() -> Unit)? = null

    /** Dismisses the dialog only while it is showing. */
    fun dismissSafely() {
        if (isShowing) dismiss()
    }
}
