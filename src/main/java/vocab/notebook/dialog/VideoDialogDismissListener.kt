package vocab.notebook.dialog

import android.content.DialogInterface
import android.util.Log
import com.belmevex.heyjapan.utils.video.VideoDialogController

/** Moved from [DismissAction] kind 14 (nothing creates it): stops and releases the video dialog's player. */
class VideoDialogDismissListener(
    private val target: Any,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
            (target as VideoDialogController).let { dialogController ->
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
    }
}
