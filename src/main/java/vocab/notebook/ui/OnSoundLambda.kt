package vocab.notebook.ui

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SoundEffectPlayer
import syrevel.GameEventType
import vocab.notebook.QuizFeedback

/**
 * The quiz runner's sound cues on the quiz page (BelmeRiaFragment sets it on its runner view). Kind 0, the only
 * one the page creates, plays the cue's effect: a step as the runner moves on, a hit when it crashes, the
 * completion sound at the finish.
 */
class OnSoundLambda(
    private val fragment: BelmeRiaFragment,
    private val kind: Int,
) : (QuizFeedback) -> Unit {
    // Built when the page's view is created, so the context is there; loading starts at once so the
    // first cue does not wait for it.
    private val effects = SoundEffectPlayer(fragment.requireContext().applicationContext).also { it.acquireDevice() }

    override fun invoke(feedback: QuizFeedback) {
        when (kind) {
            0 -> effects.play2(
                when (feedback) {
                    QuizFeedback.STEP -> GameEventType.FOOT_STEP
                    QuizFeedback.CRASH -> GameEventType.HIT
                    QuizFeedback.FINISH -> GameEventType.COMPLETE
                }
            )
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
