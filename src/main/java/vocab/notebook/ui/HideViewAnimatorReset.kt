package vocab.notebook.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.google.android.material.behavior.HideViewOnScrollBehavior

/** Moved from [AnimatorCallback] kind 18 (nothing creates it): clears the hide-view behavior's running animator. */
class HideViewAnimatorReset(val target: Any) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
            (target as HideViewOnScrollBehavior<*>).k = null
    }
}
