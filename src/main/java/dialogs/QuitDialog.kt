package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Asks whether to leave the current screen: [messageRes] as the message, OK runs [onQuit], cancel
 * only closes. With [cancelable] false, back and outside taps do not close it.
 */
fun showQuitDialog(manager: FragmentManager, cancelable: Boolean, onQuit: () -> Unit, messageRes: Int) {
    val dialog = QuitDialogFragment()
    dialog.messageRes = messageRes
    dialog.onQuit = onQuit
    dialog.isCancelable = cancelable
    dialog.showSafely(manager, "QuitDialogFragment")
}

/** The dialog of [showQuitDialog]; recreated by the system it has no action and only closes. */
class QuitDialogFragment : DialogFragment() {
    var messageRes: Int = 0
    var onQuit: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        if (messageRes != 0) builder.setMessage(messageRes)
        return builder
            .setPositiveButton(android.R.string.ok) { _, _ -> onQuit?.invoke() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
