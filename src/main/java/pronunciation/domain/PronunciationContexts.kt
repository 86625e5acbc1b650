package pronunciation.domain

import app.model2.LessonDetailQuestion
import app.pronunciation3.RedirectInput

/** Builds the [PronunciationContext] of the lesson screen's current question. */
object PronunciationContexts {

    /**
     * Null when there is no question, or when the lesson id or the question's sentence is blank
     * (nothing to score against).
     */
    fun create(
        question: LessonDetailQuestion?,
        lessonId: String,
        courseKeyId: String,
        isSpeaking: Boolean,
        isPreview: Boolean,
        isExam: Boolean,
        isReview: Boolean?,
        isTestOut: Boolean,
    ): PronunciationContext? {
        question ?: return null
        val key = keyOf(lessonId, question) ?: return null
        return PronunciationContext(key, question, courseKeyId, isSpeaking, isPreview, isExam, isReview == true, isTestOut)
    }

    /** The question's key for debug takes: its sentence, the reference text the speech engine scores. */
    fun questionKeyOf(question: LessonDetailQuestion): String =
        question.textQuestion?.trim().orEmpty()

    private fun keyOf(lessonId: String, question: LessonDetailQuestion): RedirectInput? {
        val lessonKey = lessonId.trim()
        val sentence = question.textQuestion?.trim().orEmpty()
        if (lessonKey.isEmpty() || sentence.isEmpty()) return null
        return RedirectInput(lessonKey, sentence)
    }
}
