package vocab.notebook.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import motion.SlideController

/** Moved from [AnimatorCallback] kind 2 (nothing creates that kind): resets the slide at the end. */
class SlideResetListener(val target: Any) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
                val listener = target as SlideController
                // Resets both the view translation and the applied offset to 0, so neither keeps a
                // partial value.
                listener.targetView.translationY = 0f
                listener.applyOffset(0f)
    }
}
