package app.imageviewer

import app.callbacks3.ActionCallback

/**
 * Tap handler of the URL image preview; kind 0 is the image, kind 1 the frame around it.
 * A tap on the image closes the preview and hands over to the dialog's listener; a tap on the
 * frame only closes it.
 */
class ToggleFullscreenGestureDetector(private val dialog: ArtPreviewDialog, private val kind: Int) : ActionCallback {
    override fun execute() {
        dialog.dismiss()
        if (kind == 0) dialog.listener?.invoke()
    }
}
