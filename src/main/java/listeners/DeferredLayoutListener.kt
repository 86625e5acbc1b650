package listeners

import android.view.View
import app.lesson.pronunciation.PronunciationFeedbackPopup
import vocab.notebook.ui.LayoutChangeAction

/**
 * Kind 0: waits for the popup layer's first layout, then sizes the popup and places it, or waits
 * for the popup's own layout when that is still pending (as PronunciationFeedbackPopup.show does).
 */
class DeferredLayoutListener(
    private val kind: Int,
    private val target: Any,
    private val view: View,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        when (kind) {
            0 -> {
                v.removeOnLayoutChangeListener(this)
                val popup = target as PronunciationFeedbackPopup
                // The popup may have been dismissed or replaced before the layer was laid out.
                if (popup.popupOrEnabledProvider !== view) return
                popup.updatePopupWidth()
                if (view.isLaidOut && !view.isLayoutRequested) {
                    popup.positionPopup()
                } else {
                    view.addOnLayoutChangeListener(LayoutChangeAction(popup, 2))
                }
            }
        }
    }
}
