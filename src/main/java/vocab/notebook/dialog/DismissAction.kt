package vocab.notebook.dialog

import android.content.DialogInterface
import android.util.Log
import app.command.DismissReason
import app.dialog.ZoomSheetDialog
import app.ui.dialog.ZoomDialog
import app.imageviewer.ArtPreviewDialog
import app.dialog4.DialogGuard
import app.zennerel.ZenneRelDialog
import com.belmevex.heyjapan.activity.practice.answer.CompleteActivityTask
import com.belmevex.heyjapan.fragment.flash_card.FlashCardDisplay
import com.belmevex.heyjapan.utils.video.VideoDialogController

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
            9 -> (target as ZoomSheetDialog).let { dialog2 ->
                dialog2.lifecycleObserver.endSession()
                dialog2.dismissListener?.onDismiss(dialog)
            }
            10 -> (target as ArtPreviewDialog).let {
                if (!it.imageLoaded) it.onLoaded?.invoke()
            }
            11 -> (target as FlashCardDisplay).execute()
            12 -> (target as CompleteActivityTask).execute()
            13 -> (target as CompleteActivityTask).execute()
            14 -> (target as VideoDialogController).let { dialogController ->
                dialogController.stopVideo()
                val playerHolder = dialogController.playerHolder
                val player = playerHolder.player
                // The player is stopped, released and cleared. A second dismiss finds null and
                // skips this step.
                if (player != null) {
                    player.stop()
                    player.release()
                    playerHolder.player = null
                }
                // The static flag is cleared even when no player existed.
                VideoDialogController.isShowing = false
                if (dialogController.onVideoClosed != null) {
                    Log.d("popupSale", "showVideoDialog 111")
                    dialogController.onVideoClosed?.execute()
                }
            }
            // (Kinds 15 and 16 were the Vungle ad presenter's and a Yandex ads dialog's dismiss
            // listeners: library code merged in, classes not in the tree, no app caller.)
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
