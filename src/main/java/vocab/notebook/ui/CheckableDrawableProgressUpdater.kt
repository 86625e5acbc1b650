package vocab.notebook.ui

import android.animation.ValueAnimator
import database.CheckableDrawable
import database.DrawableMode

/** Moved from [VocabAnimatorUpdater] kind 7 (nothing creates that kind): the drawable's progress update. */
class CheckableDrawableProgressUpdater(val target: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
                val drawable = target as CheckableDrawable
                // A null mode counts as AUTOMATIC. Only ENABLED invalidates. Any other mode copies
                // the source value to the progress target, if one exists.
                if ((drawable.mode ?: DrawableMode.AUTOMATIC) == DrawableMode.ENABLED) {
                    drawable.invalidateSelf()
                } else {
                    drawable.progressTarget?.setProgress(drawable.progressSource.currentValue())
                }
    }
}
