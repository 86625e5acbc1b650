package login

import android.content.Context
import vocab.notebook.dialog.LoginPromptDialog

/**
 * Shows [LoginPromptDialog] with the given login and cancel callbacks.
 */
class LoginDialogLauncher : (Context, () -> Any?, () -> Any?) -> Unit {
    /**
     * Each call builds and shows a new dialog; no reference to it is kept here. The callbacks'
     * results are ignored.
     */
    override fun invoke(context: Context, onLogin: () -> Any?, onCancel: () -> Any?) {
        LoginPromptDialog(context, { onLogin() }, { onCancel() }).show()
    }
}
