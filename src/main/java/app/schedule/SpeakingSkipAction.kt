package app.schedule

import app.lesson.question.BaseQuestionFragment
import app.model2.LessonDetailQuestion

/**
 * The skip step a speaking page hands to its deck controller with an attempt (LessonSpeakFragment2): when the
 * attempt was a skip, the host is asked to skip [question]; otherwise it does nothing.
 */
class SpeakingSkipAction(
    val skipped: Boolean,
    val fragment: BaseQuestionFragment<*>,
    val question: LessonDetailQuestion,
) : () -> Unit {
    override fun invoke() {
        if (skipped) fragment.questionListener?.onSkipRequested()
    }
}
