/*
 * Animates the tint of an EventBlackFridayTalkTintView from a running ValueAnimator. On each
 * frame, only talk step index 2 ramps the tint linearly up to 0.45 over the fragment's
 * motion.tintMs, and every other step sets it to 0. The constructor takes Any, and every kind uses
 * the same branch, so arguments of the wrong type throw ClassCastException on the first update.
 */
package vocab.notebook.ui

import android.animation.ValueAnimator
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayTalkTintView
import app.blackfriday.TalkStep
import app.blackfriday3.EventBlackFridayTalkFragment

internal class TintAnimatorUpdateListener(
    private val target: Any,
    private val from: Any,
    private val to: Any,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

   override fun onAnimationUpdate(animation: ValueAnimator) {
      when (kind) {
         // kind 0 moved to vocab.notebook.ui.StudyProgressTintAction (nothing creates it).
         else -> {
            val event = target as EventBlackFridayTalkTintView
            val step = from as TalkStep
            val frag = to as EventBlackFridayTalkFragment
            val stepIndex = step.index
            // The animator must produce Int values; the value is read in the same unit as tintMs.
            val stepElapsed = (animation.animatedValue as Int).toLong()
            val m = frag.motion
            val f = when (stepIndex) {
               2 -> {
                  val tintDuration = m.tintMs
                  // With tintMs 1000, an elapsed value of 500 gives 0.5 × 0.45 = 0.225, and 1500
                  // is clamped to 0.45. A non-positive tintMs jumps straight to 0.45, which also
                  // avoids dividing by zero.
                  if (tintDuration <= 0L) 0.45f else (stepElapsed.toFloat() / tintDuration).coerceIn(0f, 1f) * 0.45f
               }
               else -> 0f
            }
            event.tint = f
         }
      }
   }
}
