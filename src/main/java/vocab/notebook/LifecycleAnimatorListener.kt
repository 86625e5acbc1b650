package vocab.notebook

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import ui.LifecycleListener

/** Moved from [MultiModeAnimatorListener] mode 1 (nothing creates that mode): passes start, end and cancel on. */
class LifecycleAnimatorListener(val target: Any) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
            (target as LifecycleListener).onStart()
    }

    override fun onAnimationEnd(animation: Animator) {
            (target as LifecycleListener).onEnd()
    }

    override fun onAnimationCancel(animation: Animator) {
        // Only mode 1 reacts to cancel. Other modes still get onAnimationEnd, which Animator calls
        // after cancel.
        (target as LifecycleListener).onCancel()
    }
}
