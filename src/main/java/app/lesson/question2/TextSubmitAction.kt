/*
 * Wraps recognized text and its server score in a RecognizeEvent and posts it to the speechEvent
 * of the fragment picked by mode: 0 for LessonSpeakFragment, 1 for LessonSpeakFragment2, and any
 * other value for SpeakResultFragment.
 */
package app.lesson.question2


import app.lesson.question.BaseQuestionFragment
import app.coroutines.RecognizeEvent
internal class TextSubmitAction(
    private val owner: BaseQuestionFragment<*>,
    private val mode: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(text: Any?, score: Any?): Any? {
        // Both arguments must be non-null, a String and an Int, and owner must be the fragment
        // type for the mode, or the casts throw.
        val value = text as String
        val serverScore = score as Int
        when (mode) {
            0 -> (owner as LessonSpeakFragment).viewModel11.speechEvent.value =
                RecognizeEvent(value, serverScore)
            1 -> (owner as LessonSpeakFragment2).viewModel12.speechEvent.value =
                RecognizeEvent(value, serverScore)
            else -> (owner as SpeakResultFragment).viewModel13.speechEvent.value =
                RecognizeEvent(value, serverScore)
        }
        return Unit
    }
}
