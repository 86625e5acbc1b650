/*
 * Runs the flow collection each time the owner reaches STARTED and cancels it when the owner drops
 * below STARTED, building a new FlowCollectLambda for each run. invoke suspends until the
 * lifecycle is destroyed.
 */
package app.lesson.pronunciation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.lesson.pronunciation2.LessonPronunciationViewModel

internal class RepeatOnStartLambda(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: LessonPronunciationViewModel,
    private val host: PronunciationFeedbackPopup,
    private val caseIndex: Int
) {
    suspend operator fun invoke() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            FlowCollectLambda(viewModel, host, caseIndex).invoke()
        }
    }
}
