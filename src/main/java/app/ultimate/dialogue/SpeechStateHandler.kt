/*
 * Handles two dialogue-screen callbacks, chosen by kind. A speaker click reads the given text
 * aloud at rate 1.0. Recording-state changes set the record button's look. When recording returns
 * to idle during the user's turn, a check runs 250 ms later and counts a failed attempt if no
 * answer has arrived by then.
 */
package app.ultimate.dialogue

import extensions.setGone
import app.model2.RecordState as RecordEvent
import app.quiz.ui2.RecordButtonState
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonSpeakRecordButton

class SpeechStateHandler(private val owner: UltimateDialogueFragment, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val self = owner
        when (kind) {
            0 -> {
                val text = p1 as String
                self.analytics.tracker.trackEventWithParams("ult_dialogue_speaker_click", mapOf("turn_index" to self.turnIndex))
                val helper = self.ttsHelper
                helper.speak(text, 1.0F)
                return Unit
            }
            else -> {
                val recording = p1 as RecordEvent?
                when (recording) {
                    RecordEvent.IDLE -> {
                        (self.binding.view2 as LessonSpeakRecordButton).state = RecordButtonState.IDLE
                        if (self.isUserTurn) {
                            // A recognition result that sets isAnswered before this task runs
                            // stops it from counting a failure.
                            self.handler.postDelayed(DelayedDialogueTask(self, 4), 250L)
                        }
                    }
                    RecordEvent.RECORDING -> {
                        (self.binding.view2 as LessonSpeakRecordButton).state = RecordButtonState.RECORDING
                        // The button is hidden during recording, as DialogueActions kind 6 also
                        // does when recording starts.
                        self.binding!!.button.setGone()
                    }
                    RecordEvent.SCORING -> {
                        (self.binding.view2 as LessonSpeakRecordButton).state = RecordButtonState.SCORING
                    }
                    else -> {}
                }
                return Unit
            }
        }
    }
}
