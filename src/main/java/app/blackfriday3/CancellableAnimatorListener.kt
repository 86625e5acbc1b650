/*
 * Restarts an animator through the screen's startAnimator each time it ends, unless it was
 * cancelled first, so it loops until cancelled; both branch values behave the same.
 */
package app.blackfriday3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator

class CancellableAnimatorListener(
    val screen: EventBlackFridayTalkFragment,
    val animator: ObjectAnimator,
    val branch: Int,
) : AnimatorListenerAdapter() {

    /**
     * Never reset by this listener, so once cancelled the loop does not restart.
     */
    var cancelled: Boolean = false

    override fun onAnimationCancel(animation: Animator) {
        when (branch) {
            0 -> cancelled = true
            else -> cancelled = true
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (branch) {
            0 -> {
                if (!cancelled) {
                    screen.startAnimator(animator)
                }
            }
            else -> {
                if (!cancelled) {
                    screen.startAnimator(animator)
                }
            }
        }
    }
}
