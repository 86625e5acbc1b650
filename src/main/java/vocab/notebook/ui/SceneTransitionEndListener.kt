package vocab.notebook.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import transition.SceneTransition

/** Moved from [AnimatorCallback] kind 13 (nothing creates that kind): ends the transition once. */
class SceneTransitionEndListener(val target: Any) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
                (target as SceneTransition).end()
                // Detaches itself so a reused animator cannot end the transition a second time.
                animation.removeListener(this)
    }
}
