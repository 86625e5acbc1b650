package app.ui.dialog

import android.content.DialogInterface
import app.ads3.DialogCallbacks
import app.command.DismissReason
import app.settings2.ActionDialog
import callbacks.Callback

/**
 * Cancel listener keyed by kind. The kind decides what target is cast to.
 */
class DialogCancelHandler(
    val target: Any,
    val kind: Int,
) : DialogInterface.OnCancelListener {

  override fun onCancel(dialog: DialogInterface) {
    when (kind) {
      0 -> {
        val dialog = target as ZoomDialog
        // only the first recorded reason is kept
        if (dialog.dismissReason == null) {
          dialog.dismissReason = DismissReason.BACK
        }
      }
      1 -> {
        val dialog = target as ActionDialog
        // The promo dialog's callbacks (ActionDialog kind 2); their cancel action is the popup's
        // "later" PopupLaterAction.
        val delegate = dialog.data as DialogCallbacks
        // The invoked flag makes the deferred action run at most once, even if cancel fires again.
        if (!delegate.invoked) {
          delegate.invoked = true
          delegate.onCancel()
        }
      }
      2 -> {
        val handler = target as app.callbacks3.IndexListener
        // A cancel is reported to the handler as index 1.
        handler.onIndexSelected(1)
      }
      else -> {
        val handler = target as Callback
        handler.onCancelled()
      }
    }
  }
}
