package vocab.notebook

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import ui.AnimationState
import ui.ViewHelpers

/** Moved from [MultiModeAnimatorListener] mode 2 (nothing creates that mode): forces the final frame and hides the view. */
class AnimationFinalFrameListener(val target: Any, val extra: Any?) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
            // Forces the final frame even if the animation ended early.
            (target as AnimationState).animation.setFraction(1f); ViewHelpers.hideView(extra as View)
    }
}
