/*
 * Wraps fragment actions as a function value: invoke dispatches on id to a list update, a redraw,
 * a phrase tap or an index change on SentenceQuestionFragment2, and returns Unit.
 */
package app.lesson.question2

import app.model2.AnswerItem as SentenceItem
import app.japanese.GrammarPhrase as SentenceItemPhrase

class LessonCallback(val fragment: SentenceQuestionFragment2, val id: Int) : (Any?) -> Any? {

    /**
     * value must match the id: a list for 0 and a phrase for 3. Every id other than 0, 1 and 3,
     * including 2, needs an Int, or the cast throws. Id 1 ignores value.
     */
    override fun invoke(value: Any?): Any? {
        when (id) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<SentenceItem>?
                fragment.adapter?.submitList(list)
                fragment.renderAnswers()
            }
            1 -> {
                fragment.renderAnswers()
            }
            // kind 2 moved to app.lesson.question2.SentenceAnswerResultCallback (nothing creates it).
            3 -> {
                val action = value as SentenceItemPhrase
                fragment.questionListener?.onPhraseClicked(action.surface)
            }
            else -> {
                val position = value as Int
                fragment.viewModel.index.setValue(position)
            }
        }
        return Unit
    }
}
