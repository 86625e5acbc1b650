package app.tracking2

import android.content.Context
import app.binding.ButtonBindingFactory
import app.dispatch12.CallbackRunner
import app.ui.binding.DialogLayoutBinding

/**
 * The permission-denied notice (microphone, storage): [title] and [message] in the message dialog
 * (layout type 4, the one GraphHelpers.showMessageDialog shows), with its button labelled
 * [buttonLabel]; the button runs [action] (e.g. opening the app's settings page), then closes the
 * dialog.
 */
fun showConfirmDialog(context: Context, title: String, message: String, buttonLabel: String, action: () -> Any?) {
    val dialog = ButtonBindingFactory(context, null, false, 62, 4)
    (dialog.binding as DialogLayoutBinding).titleText.text = title
    (dialog.binding as DialogLayoutBinding).messageText.text = message
    (dialog.binding as DialogLayoutBinding).closeButton.text = buttonLabel
    (dialog.binding as DialogLayoutBinding).closeButton.setOnClick(CallbackRunner(0, action, dialog))
    dialog.show()
}
