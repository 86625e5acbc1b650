package vocab.notebook.dialog

import android.content.DialogInterface
import app.command.DismissReason
import app.ui.dialog.ZoomDialog
import app.imageviewer.ArtPreviewDialog
import app.dialog4.DialogGuard
import app.zennerel.ZenneRelDialog

/**
 * One dismiss listener shared by several dialogs. kind selects the cast and the callback, so
 * target must match the type its kind expects or the cast throws ClassCastException.
 */
class DismissAction(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnDismissListener {

    /**
     * Kind 6 wraps a plain lambda that runs on dismiss.
     */
    constructor(onCancel: () -> Unit) : this(onCancel, 6)

    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            0 -> (target as ConfirmationDialog).onCancel()
            1 -> (target as BelmeRiaDialog).onNegative()
            2 -> (target as BelmeRiaExitDialog).let {
                val gate = it.choiceGate
                // Dismissal settles the gate with the secondary action unless a choice was already made.
                gate.runOnce(gate.secondaryAction)
            }
            3 -> (target as LoginPromptDialog).let {
                // onCancel runs only when no login is pending.
                if (!it.loginPending) it.onCancel()
            }
            4 -> (target as BelmeRiaDialog).onNegative()
            5 -> (target as BelmeRiaDialog).onNegative()
            6 -> (target as () -> Unit)()
            // A missing reason is reported as PROGRAMMATIC.
            7 -> (target as ZoomDialog).let { reasonDialog ->
                reasonDialog.onDismissWithReason?.invoke(
                    reasonDialog.dismissReason ?: DismissReason.PROGRAMMATIC
                )
            }
            8 -> (target as NotebookZoomDialog<*>).let { dialog2 ->
                dialog2.endSession()
                dialog2.dismissListener?.onDismiss(dialog)
            }
            // kind 9 moved to vocab.notebook.dialog.SheetSessionDismissListener (nothing creates it).
            10 -> (target as ArtPreviewDialog).let {
                if (!it.imageLoaded) it.onLoaded?.invoke()
            }
            // kind 11 moved to vocab.notebook.dialog.FlashCardDismissListener (nothing creates it).
            // kinds 12 and 13 moved to vocab.notebook.dialog.CompleteActivityDismissListener (nothing creates them).
            // kind 14 moved to vocab.notebook.dialog.VideoDialogDismissListener (nothing creates it).
            // kind 15 moved to vocab.notebook.dialog.VunglePresenterDismissListener (nothing creates it).
            // kind 16 moved to vocab.notebook.dialog.YandexAdsDialogDismissListener (nothing creates it).
            17 -> (target as ZenneRelDialog).let {
                DialogGuard.removeTag("ZenneRelExpiredDialog")
                it.dismissListener()
            }
            else -> (target as ZenneRelDialog).let {
                DialogGuard.removeTag("ZenneRelReceivedDialog")
                it.dismissListener()
            }
        }
    }
}
