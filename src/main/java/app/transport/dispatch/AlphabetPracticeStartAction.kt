package app.transport.dispatch

import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity
import questions.AlphabetPracticeView

/**
 * Kind 25 of the R8-merged TaskDispatcher, moved here because nothing in the tree creates it:
 * another version's AlphabetPracticeView (in no file) starting its question. The lines are as they stood there.
 */
class AlphabetPracticeStartAction(
    val target: Any,
) : app.callbacks3.ActionCallback {
    override fun execute() {
                (target as AlphabetPracticeView).let {
                    val listener = it.listener
                    if (listener != null) {
                        val questionIndex = it.questionIndex
                        (listener as AlphabetLessonActivity).showQuestionView(questionIndex)
                    }

                    it.startQuestion()
                }
    }
}
