package app.transport.dispatch

import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity
import questions.AlphabetQuestionView

/**
 * Kind 24 of the R8-merged TaskDispatcher, moved here because nothing in the tree creates it:
 * another version's AlphabetQuestionView (in no file) starting its question. The lines are as they stood there.
 */
class AlphabetQuestionStartAction(
    val target: Any,
) : app.callbacks3.ActionCallback {
    override fun execute() {
                (target as AlphabetQuestionView).let {
                    val listener = it.listener
                    if (listener != null) {
                        val questionIndex = it.questionIndex
                        (listener as AlphabetLessonActivity).showQuestionView(questionIndex)
                    }

                    val stateModel = it.changeQuestionStateModel
                    // A null state model is passed through as null.
                    it.startQuestion(stateModel?.model, null)
                }
    }
}
