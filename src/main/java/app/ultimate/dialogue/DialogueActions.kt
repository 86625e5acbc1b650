/*
 * Holds the dialogue screen's click and dialog actions, with kind choosing the action, all run
 * against the owning fragment's state. The actions share the fragment's turn flags (isUserTurn,
 * isAnswered, isWaiting), turnIndex, attemptCount and the chat adapter's item list. They also
 * mirror turnIndex and the score history into the lesson view model. Kind 6 and the default
 * bracket a recording: kind 6 starts it and stores the start time that the default uses to compute
 * the duration.
 */
package app.ultimate.dialogue


import android.view.View
import extensions.setGone
import extensions.setVisible
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonSpeakJapaneseSentenceView
import app.lesson5.QuestionListener
import app.lesson.content.RecordingMode
import app.lesson.content.MessageItem
import app.lesson.content.LeftItem
import app.lesson.content.RightItem
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexQuestionsActivity

class DialogueActions(private val owner: UltimateDialogueFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val self = owner
        when (kind) {
            0 -> {
                // For undo, pending delayed tasks and speech are stopped first so nothing adds
                // items while the chat is being unwound.
                self.handler.removeCallbacksAndMessages(null)
                val helper = self.ttsHelper
                helper.stopSpeaking()
                // Items are popped from the end until the latest user reply is removed, and each
                // partner line popped on the way lowers turnIndex. Example: when the list ends
                // with a user reply and then a partner line, both are removed, turnIndex drops by
                // two and onSpeechDone runs.
                while (true) {
                    val chat = self.chatAdapter
                    if (chat.items.size <= 0) break
                    val chat2 = self.chatAdapter
                    val items = chat2.items
                    val removed: MessageItem?
                    if (items.isEmpty()) {
                        removed = null
                    } else {
                        removed = items.removeAt(items.size - 1)
                        // The removal is reported at the old last index, which equals the new
                        // size.
                        chat2.notifyItemRemoved(items.size)
                    }
                    if (removed == null) break
                    if (removed is RightItem) {
                        self.isUserTurn = false
                        self.isAnswered = false
                        self.removeHintItem()
                        val vm = self.lessonViewModel
                        val history = vm.history
                        val messages = vm.recentScores
                        // The last score and history entries belong to the removed reply, so each
                        // list shrinks by one, and an empty list is left as it is.
                        if (messages.isNotEmpty()) messages.removeAt(messages.size - 1)
                        if (history.isNotEmpty()) history.removeAt(history.size - 1)
                        self.turnIndex--
                        self.lessonViewModel.turnIndex = self.turnIndex
                        self.onSpeechDone()
                        break
                    } else if (removed is LeftItem) {
                        self.turnIndex--
                        self.lessonViewModel.turnIndex = self.turnIndex
                    }
                }
                return Unit
            }
            1 -> {
                // Kind 1 is the completion dialog's yes action. "B" becomes "A" and any other
                // value becomes "B", then scores and history are cleared and the dialogue restarts
                // with loading shown.
                self.userSpeaker = if (self.userSpeaker == "B") "A" else "B"
                val vm = self.lessonViewModel
                vm.recentScores.clear()
                vm.history.clear()
                self.lessonViewModel.mutableLoading.value = true
                (self.binding!!.view2 as View).setVisible()
                (self.binding!!.view1 as View).setVisible()
                self.resetDialogue()
                return Unit
            }
            2 -> {
                val listener = self.listener
                if (listener != null) {
                    (listener as DravoVexQuestionsActivity).moveToNextQuestion()
                }
                return Unit
            }
            3 -> {
                self.analytics.tracker.trackEventWithParams("ult_dialogue_mic_error_retry_click", mapOf("turn_index" to self.turnIndex))
                self.isWaiting = false
                // Retry clears the attempt count, so three more failures are needed before the
                // mic-error dialog opens again.
                self.attemptCount = 0
                return Unit
            }
            4 -> {
                self.analytics.tracker.trackEventWithParams("ult_dialogue_mic_error_skip_click", mapOf("turn_index" to self.turnIndex))
                self.isWaiting = false
                val turn = self.getCurrentUserTurn() ?: return Unit
                val b = self.binding!!
                // Skip submits the expected text with a score of 0 and every token marked red.
                // With no current user turn, it only clears isWaiting.
                val tokens = (b.layout as LessonSpeakJapaneseSentenceView).tokens.map { it.copy(highlight = "red") }.toMutableList()
                self.addUserReply(turn, turn.text, 0, tokens)
                return Unit
            }
            5 -> {
                self.isWaiting = false
                return Unit
            }
            6 -> {
                // A recording start is ignored outside the user's turn.
                if (!self.isUserTurn) return Unit
                val b = self.binding!!
                b.button.setGone()
                self.isAnswered = false
                val chat = self.chatAdapter
                chat.addItem(RecordingMode.INSTANCE)
                self.scrollToBottom()
                self.recordStartTime = System.currentTimeMillis()
                self.analytics.tracker.trackEventWithParams("ult_dialogue_record_start", mapOf("turn_index" to self.turnIndex))
                val currentTurn = self.getCurrentUserTurn()
                val text = currentTurn?.text
                // The expected text is the turn's text. It falls back to the translation when the
                // text is null or empty, and to an empty string when the turn or translation is
                // missing.
                val expectedText = if (text.isNullOrEmpty()) (currentTurn?.translation ?: "") else text
                self.ultimateViewModel.startRecording()
                (self.activity as? QuestionListener)?.startSpeaking(expectedText)
                return Unit
            }
            else -> {
                // Example: a start at 10000 ms and a stop at 12500 ms give 2500. With no stored
                // start the duration is 0, and clearing the start time makes a second stop also
                // report 0.
                val elapsed = if (self.recordStartTime > 0) System.currentTimeMillis() - self.recordStartTime else 0L
                self.recordStartTime = 0L
                self.analytics.tracker.trackEventWithParams("ult_dialogue_record_stop", mapOf("turn_index" to self.turnIndex, "duration_ms" to elapsed))
                self.ultimateViewModel.stopRecording()
                val activity = self.activity
                if (activity is QuestionListener) activity.stopSpeaking()
                return Unit
            }
        }
    }
}
