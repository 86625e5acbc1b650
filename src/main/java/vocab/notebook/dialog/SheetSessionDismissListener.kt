package vocab.notebook.dialog

import android.content.DialogInterface
import app.dialog.ZoomSheetDialog

/** Moved from [DismissAction] kind 9 (nothing creates it): ends the zoom sheet's session and passes the dismiss on. */
class SheetSessionDismissListener(
    private val target: Any,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
            (target as ZoomSheetDialog).let { dialog2 ->
                dialog2.lifecycleObserver.endSession()
                dialog2.dismissListener?.onDismiss(dialog)
            }
    }
}
