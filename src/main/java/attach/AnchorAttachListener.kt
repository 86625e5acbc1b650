package attach

import android.view.View
import app.lesson.pronunciation.PronunciationFeedbackPopup

/** Kind 1: dismisses the score popup when its anchor view leaves the window. */
class AnchorAttachListener(
    private val target: Any,
    private val kind: Int,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) = Unit

    override fun onViewDetachedFromWindow(v: View) {
        when (kind) {
            1 -> (target as PronunciationFeedbackPopup).dismiss()
        }
    }
}
