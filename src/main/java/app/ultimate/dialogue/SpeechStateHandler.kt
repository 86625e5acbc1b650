package app.ultimate.dialogue

import app.model.RecordEvent
import app.model2.SpeakState

/**
 * kind 0 speaks the tapped text at rate 1.0; any other kind maps recorder events onto the speak
 * button state.
 */
class SpeechStateHandler(private val owner: UltimateDialogueFragment, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val self = owner
        when (kind) {
            0 -> {
                val text = p1 as String
                self.analytics.analytics.trackEventWithParams("ult_dialogue_speaker_click", mapOf("turn_index" to self.turnIndex))
                val helper = self.ttsHelper
                helper.speak(text, 1.0F)
                return Unit
            }
            else -> {
                // A null event matches no branch and changes nothing.
                val recording = p1 as RecordEvent?
                when (recording) {
                    RecordEvent.IDLE -> {
                        self.binding!!.view2.setState(SpeakState.IDLE)
                        if (self.isUserTurn) {
                            // On the user's turn, idle schedules the attempt check after 250 ms,
                            // which returns early if a recognition result has set isAnswered by
                            // then.
                            self.handler.postDelayed(DelayedDialogueTask(self, 4), 250L)
                        }
                    }
                    RecordEvent.RECORDING -> {
                        self.binding!!.view2.setState(SpeakState.RECORDING)
                        self.binding!!.layoutTip.setGone()
                    }
                    RecordEvent.SCORING -> {
                        self.binding!!.view2.setState(SpeakState.SCORING)
                    }
                    else -> {}
                }
                return Unit
            }
        }
    }
}
