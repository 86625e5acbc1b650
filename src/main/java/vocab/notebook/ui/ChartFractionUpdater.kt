package vocab.notebook.ui

import android.animation.ValueAnimator

/** Moved from [VocabAnimatorUpdater] kind 0 (nothing creates that kind): passes the animated fraction to the chart callback. */
class ChartFractionUpdater(val target: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
            (target as ChartFractionCallback).invoke(animator.animatedFraction)
    }
}
