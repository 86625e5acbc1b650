package vocab.notebook.ui

import android.animation.ValueAnimator
import com.belmevex.heyjapan.view.CircularProgressBar

/** Moved from [VocabAnimatorUpdater] kind 8 (nothing creates that kind): the circular bar sweep and its style. */
class CircularProgressSweepUpdater(val target: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
                val bar = target as CircularProgressBar
                bar.sweepAngle = animator.animatedValue as Float
                // A sweep above 285 uses highStyle and above 177 uses midStyle. For example, 180
                // gives mid and exactly 285 also gives mid.
                bar.activeStyle = when {
                    bar.sweepAngle > 285f -> bar.highStyle
                    bar.sweepAngle > 177f -> bar.midStyle
                    else -> bar.lowStyle
                }
                bar.invalidate()
    }
}
