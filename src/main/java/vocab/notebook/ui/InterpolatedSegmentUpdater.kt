package vocab.notebook.ui

import android.animation.ValueAnimator
import interpolated.InterpolatedAnimationState

/** Moved from [VocabAnimatorUpdater] kind 9 (nothing creates that kind): the interpolated segment fraction. */
class InterpolatedSegmentUpdater(val target: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
                val sink = target as InterpolatedAnimationState
                // Uses the fraction of the state's own animator, not the animator passed in.
                sink.segment.fraction = sink.interpolator.getInterpolation(sink.animator.getAnimatedFraction())
    }
}
