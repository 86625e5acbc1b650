/*
 * On each animation frame, interpolates a pixel size linearly from minSizePx to maxSizePx by the
 * animated fraction clamped to 0..1. It rounds the result and passes it with the text view to the
 * fragment's setScoreText.
 */
package app.blackfriday3

import android.animation.ValueAnimator
import com.belmevex.heyjapan.clean_architecture.core.event.presentation.EventTextView
import kotlin.math.roundToInt

class TextSizeTicker(
        fragment: SmashFragment,
        textView: EventTextView,
        minSizePx: Int,
        maxSizePx: Int
    ) : ValueAnimator.AnimatorUpdateListener {
        val fragment: SmashFragment
        val textView: EventTextView
        val minSizePx: Int
        val maxSizePx: Int

        init {
            this.fragment = fragment
            this.textView = textView
            this.minSizePx = minSizePx
            this.maxSizePx = maxSizePx
        }

        override fun onAnimationUpdate(it: ValueAnimator) {
            val fraction = it.animatedFraction
            // Fraction 0.5 with sizes 20 and 60 gives 0.5 * 40 + 20 = 40; the clamp keeps
            // overshooting interpolators inside the range.
            val size = (fraction.coerceIn(0f, 1f) * (maxSizePx - minSizePx) + minSizePx).roundToInt()
            fragment.setScoreText(textView, size)
        }
    }
