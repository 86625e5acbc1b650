package vocab.notebook.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import collapse.CollapseController
import collapse.CollapseEndListener
import collapse.HeightUpdateListener

/** Moved from [AnimatorCallback] kind 6 (nothing creates that kind): collapses the view to 1px. */
class CollapseToLineListener(val target: Any) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
                // Collapses the view from its current height down to 1px.
                val controller = target as CollapseController
                val track = controller.targetView
                val originalParams = track.layoutParams
                // The start height and original params are captured before animating because every
                // update changes the height.
                val start = track.height
                ValueAnimator.ofInt(start, 1).apply {
                    duration = controller.durationMillis
                    addListener(CollapseEndListener(controller, originalParams, start))
                    addUpdateListener(HeightUpdateListener(0, controller, originalParams))
                    this.start()
                }
    }
}
