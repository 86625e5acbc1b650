package touch

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import app.lesson.pronunciation.PronunciationFeedbackPopup

/** Kind 1: a touch on the popup layer outside the shown score popup dismisses the popup. */
class PopupTouchListener(
    private val target: Any,
    private val kind: Int,
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (kind != 1 || event.actionMasked != MotionEvent.ACTION_DOWN) return false
        val popup = target as PronunciationFeedbackPopup
        val view = popup.popupOrEnabledProvider as View? ?: return false
        val bounds = Rect()
        // The hit rect is in the layer's coordinates and already includes the popup's translation.
        view.getHitRect(bounds)
        if (bounds.contains(event.x.toInt(), event.y.toInt())) return false
        popup.dismiss()
        return true
    }
}
