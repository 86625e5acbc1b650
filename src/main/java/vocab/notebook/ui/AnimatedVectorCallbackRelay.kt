package vocab.notebook.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import drawable.AnimatedVectorIcon
import java.util.ArrayList

/** Moved from [AnimatorCallback] kind 14 (nothing creates that kind): passes start and end on to the icon's callbacks. */
class AnimatedVectorCallbackRelay(val target: Any) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        with(target as AnimatedVectorIcon) {
                // Iterates over a copy so a callback can unregister itself during dispatch without
                // a ConcurrentModificationException.
                ArrayList(this.callbacks).forEach { it.onAnimationStart(this) }
            }
    }

    override fun onAnimationEnd(animation: Animator) {
        with(target as AnimatedVectorIcon) {
                ArrayList(this.callbacks).forEach { it.onAnimationEnd(this) }
            }
    }
}
