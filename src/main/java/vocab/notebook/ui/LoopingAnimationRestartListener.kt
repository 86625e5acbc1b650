package vocab.notebook.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import effects.LoopingAnimation

/** Moved from [AnimatorCallback] kind 5 (nothing creates that kind): resets the button and starts its animator again. */
class LoopingAnimationRestartListener(val target: Any) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
                val button = target as LoopingAnimation
                button.resetState()
                button.animator.start()
    }
}
