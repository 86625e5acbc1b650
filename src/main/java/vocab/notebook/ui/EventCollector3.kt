/*
 * Collects a GameFragment's game flows: notices are shown on the host activity, session-ended
 * events either dismiss the whack prompt or go to the audio view model, and correct-answer
 * feedback either advances the game or resumes its feedback timer.
 */
package vocab.notebook.ui

import kotlinx.coroutines.flow.FlowCollector
import vocab.notebook.views.dismissPrompt
import vocab.notebook.views.showNotice
import syrevel.StudyMode
import belmeria.CorrectFeedback
import belmeria.DismissEvent
import belmeria.FeedbackEvent
import belmeria.GameNotice
import belmeria.GamePhase
import belmeria.SessionEndedEvent

private class NoticeCollector(
    private val fragment: GameFragment,
) : FlowCollector<GameNotice> {
    override suspend fun emit(notice: GameNotice) {
        val activity = fragment.requireActivity()
        showNotice(activity, notice)
    }
}



private class EventCollector3(
    private val fragment: GameFragment,
) : FlowCollector<SessionEndedEvent> {
    override suspend fun emit(event: SessionEndedEvent) {
        // Only DismissEvent is handled locally, and only while a binding exists; all other events
        // go to the audio view model under StudyMode.WHACK.
        if (event == DismissEvent) {
            fragment.binding?.let { binding ->
                dismissPrompt(binding.whackPromptView)
            }
        } else {
            fragment.audioViewModel.value.handleSessionEvent(StudyMode.WHACK, event)
        }
    }
}



private class FeedbackCollector(
    private val fragment: GameFragment,
) : FlowCollector<FeedbackEvent> {
    override suspend fun emit(event: FeedbackEvent) {
        // Feedback events other than CorrectFeedback are ignored.
        if (event is CorrectFeedback) {
            val viewModel = fragment.viewModel
            val timer = viewModel.feedbackTimer
            // Clearing awaitingFeedback before acting makes this run once per feedback phase, so
            // duplicates are ignored. A finished timer advances at once; otherwise the timer
            // restarts with its remaining time and is stored in resumeTimer.
            if (viewModel.awaitingFeedback && viewModel.uiState.value.phase == GamePhase.FEEDBACK) {
                viewModel.awaitingFeedback = false
                if (timer.isFinished()) {
                    viewModel.advance()
                } else {
                    viewModel.resumeTimer = timer.restart(0L, timer.remaining())
                }
            }
        }
    }
}
