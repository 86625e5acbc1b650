package vocab.notebook.ui

import android.animation.ValueAnimator
import shimmer.ShimmerDrawableHolder

/** Moved from [VocabAnimatorUpdater]'s last (else) kind (nothing creates it): the shimmer drawable's alpha. */
class ShimmerAlphaUpdater(val target: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
                val holder = target as ShimmerDrawableHolder
                val alpha = animator.animatedValue as Float
                // The drawable gets the truncated 0–255 value, and currentAlpha keeps the unscaled
                // fraction.
                holder.alphaTarget.setAlpha((alpha * 255f).toInt())
                holder.currentAlpha = alpha
    }
}
