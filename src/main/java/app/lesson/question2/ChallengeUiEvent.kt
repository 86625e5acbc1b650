package app.lesson.question2

import app.callbacks3.ActionCallback

/**
 * The answer-selection page's audio buttons: 0 the speaker (normal speed), 1 the slow speaker, any
 * other kind the review helper button, which replays the question at normal speed as the other
 * pages' helper buttons do (LessonQuestionFragment10's skip, LessonAudioFragment's hint).
 */
class ChallengeUiEvent(
    private val fragment: LessonAnswerSelectionFragment,
    private val kind: Int,
) : ActionCallback {
    override fun execute() {
        when (kind) {
            1 -> fragment.playAudioSlowly()
            else -> fragment.playAudioFully()
        }
    }
}
