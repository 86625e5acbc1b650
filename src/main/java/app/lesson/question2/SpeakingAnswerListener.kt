/*
 * A one-argument callback that passes values from LessonQuestionFragment8's views to its answer
 * controller and view model. Kind selects the case, and each case casts the untyped value to the
 * type it expects.
 */
package app.lesson.question2

import app.japanese.GrammarPhrase
import app.model2.AnswerItem

class SpeakingAnswerListener(val owner: LessonQuestionFragment8, val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val phrase = value as GrammarPhrase
                owner.questionListener?.onPhraseClicked(phrase.surface)
            }
            1 -> {
                // A null list clears the controller's options by passing an empty list.
                val list = value as List<AnswerItem>?
                owner.answerController?.setOptions(list ?: emptyList())
            }
            2 -> {
                val list = value as List<*>
                val fragment = owner
                // An empty id list resets the controller instead of setting zero ids.
                if (list.isEmpty()) {
                    fragment.answerController?.resetAnswers()
                } else {
                    fragment.answerController?.setAnswerIds(list as List<Int>)
                }
                // The check button is refreshed after either branch.
                fragment.updateCheckButton()
            }
            3 -> {
                // The controller reports the chosen items; the view model keeps their ids.
                owner.viewModel.suggestions.value = (value as List<AnswerItem>).map { it.answerId }
            }
            else -> owner.updateCheckButton()
        }
    }
}
