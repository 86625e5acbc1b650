package app.dialog4

import android.graphics.Rect
import android.view.ViewTreeObserver

/** How BaseDialog sizes its content: docked full-height panel at the end, or centred dialog. */
enum class DialogWidthMode {
    Panel,
    Dialog,
}

/**
 * End action of a BaseDialog exit animation; kind only records which animation ran. It finishes
 * the dismissal through finish.
 */
class DismissEndAction(
    @JvmField val dialog: BaseDialog,
    @JvmField val finish: () -> Any?,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        finish()
    }
}

/**
 * End action of a BaseDialog entry animation; kind only records which animation ran. Once the
 * content is in place the backdrop may dismiss the dialog again.
 */
class AnimationEndAction(
    @JvmField val dialog: BaseDialog,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        dialog.dismissing = false
    }
}

/**
 * Before API 30: pads the backdrop by the part of the window hidden at the bottom (keyboard or
 * navigation bar), measured from the visible frame on every layout pass.
 */
class DialogLayoutListener(@JvmField val dialog: BaseDialog) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val view = dialog.backdrop
        val visible = Rect()
        view.getWindowVisibleDisplayFrame(visible)
        val hidden = maxOf(view.rootView.height - visible.bottom, 0)
        if (hidden != dialog.bottomInset) {
            dialog.bottomInset = hidden
            view.setPadding(0, 0, 0, hidden)
        }
    }
}
