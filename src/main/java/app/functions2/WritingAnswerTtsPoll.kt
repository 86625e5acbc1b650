package app.functions2

import app.model2.AnswerItem
import app.model2.QuestionKind
import app.lesson.question2.WritingFragment
import svg.util.SvgUtils

/**
 * Moved from [SwitchFunction] (app.functions2) the default branch: another version's LessonQuestionKind11Fragment TTS settings polled and its writing answer submitted. Nothing in the tree creates a SwitchFunction; an earlier round had
 * dropped these branches. The lines stand as they stood in the first commit, with the fields they read as constructor parameters.
 */
class WritingAnswerTtsPoll(@JvmField val payload: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(t: Any?): Any? {
        return when (kind) {
            else -> {
                val p0 = payload
                val frag = p0 as WritingFragment
                frag.pollHostTtsSettings()
                val question = frag.requireQuestion()
                // Skipped while TTS is active; a null state counts as inactive.
                if (question != null && frag.lessonViewModel().ttsActive.d() != true) {
                    val kindEnum = question.kind?.let { android.support.v4.media.session.ShapeBackgrounds.f0(it) }
                    if (kindEnum == QuestionKind.WRITING) {
                        val questionId = question.questionId
                        if (questionId != null) {
                            val answerText = (frag.answerViewModel().selectedAnswer.d() as AnswerItem?)?.text.orEmpty()
                            if (answerText.isNotEmpty()) {
                                // Question "q1" with answer "x" gives "q1:x".
                                val seq = SvgUtils.concatThree(questionId, ":", answerText)
                                // Tracks only when the question and answer pair changes, so
                                // repeated polls do not send the event again; this also resets the
                                // detection state.
                                if (seq != frag.detectSeq) {
                                    frag.detectSeq = seq
                                    frag.detectStart = android.os.SystemClock.elapsedRealtime()
                                    frag.sentScoreDetect = false
                                    frag.objectCount = 0
                                    frag.analytics.tracker.trackEventWithParams(
                                        "writing_step_view",
                                        mapOf(
                                            "character_text" to answerText,
                                            "character_type" to WritingFragment.detectScript(answerText),
                                            "lesson_id" to frag.lessonViewModel().lessonId,
                                            "unit_number" to frag.lessonViewModel().unitOrder.toString(),
                                            "question_id" to questionId,
                                            "question_kind" to kindEnum.key,
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                Unit
            }
        }
    }
}
