package vocab.notebook.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.appcompat.widget.ActionBarOverlayLayout

/** Moved from [AnimatorCallback] kind 16 (nothing creates it): resets the overlay layout's top animator on end and cancel. */
class ActionBarOverlayAnimatorReset(val target: Any) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
                // Uses the same reset as onAnimationCancel. An Android Animator calls
                // onAnimationEnd after a cancel, so this runs twice on that path and must stay
                // repeatable.
                val layout = target as ActionBarOverlayLayout
                layout.x = null
                layout.k = false
    }

    override fun onAnimationCancel(animation: Animator) {
        // Cancel resets the same state as end, so a cancelled animation leaves the layout as a
        // finished one would.
                val layout = target as ActionBarOverlayLayout
                layout.x = null
                layout.k = false
    }
}
