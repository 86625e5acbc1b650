package app.blackfriday3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.blackfriday.TalkStep
import app.lesson.state.LayoutChangeHandler
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the talk view model's steps on the Black Friday talk screen (EventBlackFridayTalkFragment launches kind 2 in
 * its view lifecycle scope): while the view is at least STARTED, each step starts its own animations once.
 */
class TalkStateCollector(
    val fragment: EventBlackFridayTalkFragment,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle restarts the collection on each start; onStop cleared talkCue and the animations, so the
        // current step is shown again.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.talkViewModel.talkState.collect { step -> showStep(step) }
        }
    }

    private fun showStep(step: TalkStep) {
        val b = fragment.binding ?: return
        // A step already on screen keeps its running animations.
        if (fragment.talkCue == step) return
        fragment.cancelAnimations()
        fragment.resetAnimations()
        fragment.talkCue = step
        // The step's animations (LayoutChangeHandler kind 3) start after the next layout pass, so the lanmelix bounds
        // they read are settled; they run only while talkCue is still this step.
        b.containerOne.addOnLayoutChangeListener(LayoutChangeHandler(3, fragment, step))
        b.containerOne.requestLayout()
        // The call to action answers only on the last step (TalkCtaHandler), so it pulses only there.
        if (step.isLast()) {
            fragment.startPulseAnimation()
        }
    }
}
