package alphabet.home

import kotlinx.coroutines.flow.FlowCollector
import speech.SpeechEvent
import app.lesson.question2.LessonSpeakFragment2

/**
 * The default kind (any kind above 28) of the R8-merged alphabet.home.UiActionCollector, moved here
 * because nothing in the tree creates it: passes a speech result to LessonSpeakFragment2's speak view model. The lines are as they stood there.
 */
class LessonSpeak2SpeechCollector(@JvmField val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        onSpeechEvent2(value)
    }

    /**
     * Same handling as onSpeechEvent, for LessonSpeakFragment2.
     */
    private fun onSpeechEvent2(value: Any?) {
        val speech = value as SpeechEvent
        val holder = target as LessonSpeakFragment2
        if (holder.lessonViewModel().answerChecked.d() == true) return
        if (!holder.isActiveQuestion) return
        val text = speech.text
        val code = speech.code
        holder.speakViewModel().speechResult.k(if (text != null) SpeechEvent(text, code) else null)
    }
}
