package app.lesson.state

import android.view.View
import app.blackfriday3.EventBlackFridayTalkFragment
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayParticleView

/**
 * Kind "else" of the R8-merged app.lesson.state.LayoutChangeHandler, moved here because nothing in the tree creates it: a one-shot listener that emits the Black Friday
 * talk screen's petal confetti (EventBlackFridayParticleView.emitConfetti, another version of the particle view).
 * The lines are as they stood there.
 */
class ConfettiLayoutListener(
    val target: Any,
    val extra: Any,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        (v as View).removeOnLayoutChangeListener(this)
        val fragment = target as EventBlackFridayTalkFragment
        // Confetti is emitted only while looping animators are present.
        if (fragment.loopingAnimators.isNotEmpty()) {
            (extra as EventBlackFridayParticleView).emitConfetti(fragment.motion.petals)
        }
    }
}
