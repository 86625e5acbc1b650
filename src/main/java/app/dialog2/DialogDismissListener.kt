package app.dialog2

import android.content.DialogInterface
import app.dialog4.DialogGuard

/**
 * Dismiss listener of the app's dialogs; kind 0 is the alphabet reward popup, whose tag show()
 * adds to DialogGuard, so dismissing it takes the tag away again.
 */
class DialogDismissListener(val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            0 -> DialogGuard.removeTag("AlphabetUnlockDialog")
        }
    }
}
