package vocab.notebook.ui

import com.bumptech.glide.e_2
import kotlinx.coroutines.flow.update
import belmeria.VocabGameViewModel2
import belmeria.PlaySound
import belmeria.DismissEvent
import belmeria.TextPayload
import belmeria.NoneHighlight
import syrevel.Accepted
import syrevel.StudyMode

/**
 * Kind 14 of the R8-merged vocab.notebook.ui.ActionDispatcher, moved here because nothing in the tree
 * creates it (BelmeRiaGameFragment, the only creator, passes kinds 28 and 29):
 * the conveyor game's hint. An earlier round had dropped it from ActionDispatcher; the lines are as they stood in the
 * first commit.
 */
class ConveyorHintAction(val receiver: Any?) : () -> Unit {
    override fun invoke() {
        val vm = receiver
        val viewModel = vm as VocabGameViewModel2
        val uiState = viewModel.uiState
        val controller = viewModel.controller
        // No-op once the round is answered or interaction is not allowed; a missing round,
        // rules or current word also ends it.
        if (viewModel.canInteract() && !uiState.value.answered) {
            val round = controller.round
            val events = controller.events
            if (round != null) {
                val rules = controller.rules
                if (rules != null) {
                    val word = viewModel.currentWord()
                    if (word != null) {
                        val id = word.id
                        val evaluator = viewModel.evaluator
                        val question = round.question
                        val score = uiState.value.score
                        val now = controller.elapsedMillis()
                        val result = evaluator.evaluate(question, score, false, rules, now)
                        // An accepted hint marks the word, plays its text unless muted and schedules the next step.
                        if (result is Accepted) {
                            viewModel.answeredIds = viewModel.answeredIds.plus(id)
                            val muted = uiState.value.isMuted
                            e_2.C(viewModel.preferences, StudyMode.HINT, muted)
                            var text = round.textById[id]
                            // A muted state or no text for this id queues no sound and
                            // sets noAudio to true.
                            if (text == null || muted) {
                                text = null
                            }
                            // The delay is measured from a fresh elapsedMillis reading,
                            // not the earlier now.
                            viewModel.pendingAdvance = controller.schedule(1600L, controller.elapsedMillis())
                            uiState.update {
                                it.copy(
                                    highlight = NoneHighlight,
                                    score = result.score,
                                    answered = true,
                                    noAudio = text == null
                                )
                            }
                            if (text != null) {
                                // trySend does not suspend; an event the channel cannot
                                // take is not waited for.
                                events.trySend(PlaySound(TextPayload(text)))
                                events.trySend(DismissEvent)
                            }
                        }
                    }
                }
            }
        }
    }
}
