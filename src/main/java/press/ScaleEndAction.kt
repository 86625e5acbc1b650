package press

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListener
import app.callbacks3.ActionCallback

/** Runs [action] once the press-scale animation has ended; start and cancel do nothing. */
class ScaleEndAction(private val action: ActionCallback?) : ViewPropertyAnimatorListener {
    override fun onAnimationStart(view: View) {
    }

    override fun onAnimationEnd(view: View) {
        action?.execute()
    }

    override fun onAnimationCancel(view: View) {
    }
}
