package alphabet.home

import kotlinx.coroutines.flow.FlowCollector
import speech.SpeechEvent
import app.lesson.question2.LessonSpeakFragment

/**
 * Kind 27 of the R8-merged alphabet.home.UiActionCollector, moved here because its only creation is in
 * app.lesson.question2.QuestionCollectJob, which nothing creates: passes a speech result to a
 * LessonSpeakFragment of another version (speakViewModel/isActiveQuestion). The lines are as they stood there.
 */
class LessonSpeakSpeechCollector(@JvmField val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        onSpeechEvent(value)
    }

    private fun onSpeechEvent(value: Any?) {
        val speech = value as SpeechEvent
        val holder = target as LessonSpeakFragment
        // Speech is ignored once the answer is checked or when this question is not the active
        // one.
        if (holder.lessonViewModel().answerChecked.d() == true) return
        if (!holder.isActiveQuestion) return
        val text = speech.text
        val code = speech.code
        // A result with null text is passed on as null, not as an empty event.
        holder.speakViewModel().speechResult.k(if (text != null) SpeechEvent(text, code) else null)
    }
}
