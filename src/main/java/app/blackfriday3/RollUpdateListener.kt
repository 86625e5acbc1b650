package app.blackfriday3

import android.animation.ValueAnimator
import android.widget.TextView
import kotlin.math.roundToInt

/**
 * Rolls the smash score (SmashFunctionAdapter's "roll" animator): as the animator runs from 0 to 1,
 * [view] shows the percent between [fromPercent] and [toPercent] at that fraction, written through
 * the owner's score text cache.
 */
class RollUpdateListener(
    val owner: SmashFragment,
    val view: TextView,
    val fromPercent: Int,
    val toPercent: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        owner.setScoreText(view, fromPercent + ((toPercent - fromPercent) * fraction).roundToInt())
    }
}
