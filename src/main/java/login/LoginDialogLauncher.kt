package login

import android.content.Context
import vocab.notebook.dialog.LoginPromptDialog

/**
 * Shows [LoginPromptDialog] with the given login and cancel callbacks.
 */
class LoginDialogLauncher : (Context, () -> Unit, () -> Unit) -> Unit {
    /**
     * Each call builds and shows a new dialog; no reference to it is kept here.
     */
    override fun invoke(context: Context, onLogin: () -> Unit, onCancel: () -> Unit) {
        LoginPromptDialog(context, onLogin, onCancel).show()
    }
}
