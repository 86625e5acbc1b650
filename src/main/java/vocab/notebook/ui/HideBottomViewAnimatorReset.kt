package vocab.notebook.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior

/** Moved from [AnimatorCallback] kind 17 (nothing creates it): clears the hide-bottom-view behavior's running animator. */
class HideBottomViewAnimatorReset(val target: Any) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
            (target as HideBottomViewOnScrollBehavior<*>).k = null
    }
}
