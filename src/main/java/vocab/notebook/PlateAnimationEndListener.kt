package vocab.notebook

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaConveyorBeltView

/**
 * Forgets a plate's animator once it finishes, if it is still the one
 * registered for that plate, and lets the belt continue.
 */
class PlateAnimationEndListener(
    private val belt: BelmeRiaConveyorBeltView,
    private val plateId: String,
    /** 0 for a plate flying off, 1 for a plate sliding back; both end the same way. */
    private val kind: Int = 0,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Identity check: if a newer animator replaced this one for the plate, the newer entry is
        // kept.
        if (belt.blinkAnimators[plateId] === animation) {
            belt.blinkAnimators.remove(plateId)
        }
        // The belt redraws whether or not the entry was removed.
        belt.redrawPlates()
    }
}
