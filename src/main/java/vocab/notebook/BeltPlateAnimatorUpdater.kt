/*
 * Moves a plate in a straight line while a value animator runs, mapping each frame's animated
 * value between fixed start and end points and asking the belt to place the plate there.
 */
package vocab.notebook

import android.animation.ValueAnimator
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaConveyorBeltView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaConveyorPlateView

class BeltPlateAnimatorUpdater(
    private val belt: BelmeRiaConveyorBeltView,
    private val plate: BelmeRiaConveyorPlateView,
    private val startX: Float,
    private val endX: Float,
    private val startY: Float,
    private val endY: Float,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Any animated value that is not a Float throws ClassCastException.
        val fraction = animation.animatedValue as Float
        belt.placePlate(plate,
            lerp(startX, endX, fraction),
            lerp(startY, endY, fraction),
        )
    }

    /**
     * Start 100, end 300 and value 0.25 give 150; values below 0 or above 1 land beyond the end
     * points.
     */
    private fun lerp(start: Float, end: Float, fraction: Float): Float =
        (end - start) * fraction + start
}
