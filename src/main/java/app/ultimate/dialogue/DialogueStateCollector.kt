/*
 * Collects two flows for the dialogue fragment: kind 0 takes display settings and any other kind
 * takes speech-recognition results. Display settings go to both the sentence view and the chat
 * adapter. Recognition results are scored by the sentence view, whose callback passes the score
 * and tokens to addUserReply for the current user turn.
 */
package app.ultimate.dialogue

import app.auth4.DispatchFunction
import app.model2.SettingDisplay
import app.coroutines.RecognizeEvent
import kotlinx.coroutines.flow.FlowCollector
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonSpeakJapaneseSentenceView

class DialogueStateCollector(private val owner: UltimateDialogueFragment, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val self = owner
        when (kind) {
            0 -> {
                val state = value as SettingDisplay
                val b = self.binding!!
                (b.layout as LessonSpeakJapaneseSentenceView).displayState = state
                val chat = self.chatAdapter
                // The adapter is rebound in full only when the setting actually changes.
                if (chat.displayState != state) {
                    chat.displayState = state
                    chat.notifyDataSetChanged()
                }
            }
            else -> {
                val event = value as RecognizeEvent
                // Results outside the user's turn are dropped. Otherwise isAnswered is set before
                // scoring, which stops DelayedDialogueTask kind 4 from counting a failed attempt.
                if (!self.isUserTurn) return Unit
                self.isAnswered = true
                val userSpoke = event.text
                val score = event.serverScore
                val turn = self.getCurrentUserTurn() ?: return Unit
                val b = self.binding!!
                (b.layout as LessonSpeakJapaneseSentenceView).submitSentence(userSpoke, score, { s, tokens -> self.addUserReply(turn, userSpoke, s, tokens) }, DispatchFunction(27))
            }
        }
    }
}
