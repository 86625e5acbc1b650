/*
 * Routes observer values for LessonChoiceFragment by actionType. Kind 0 puts a new answer list
 * into the adapter, and kinds 1 and 2 react to index or selection changes. Kind 3 forwards a
 * tapped grammar phrase, and any other kind stores an index in the view model. Kinds 0 to 2 each
 * end with refreshAnswers, so the list is redrawn after every data change.
 */
package app.lesson.question2


import app.japanese.GrammarPhrase
import app.model2.AnswerItem

class LessonQuestionActionHandler(private val fragment: LessonChoiceFragment, private val actionType: Int) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (actionType) {
            0 -> {
                // The unchecked cast trusts the caller to pass a list of AnswerItem or null.
                fragment.adapter?.submitList(p1 as List<AnswerItem>?)
                fragment.refreshAnswers()
            }
            1 -> {
                // Only the type is checked; the value is unused, and the change just triggers a
                // redraw.
                p1 as Int?
                fragment.refreshAnswers()
            }
            2 -> {
                p1 as List<Any?>?
                fragment.showQuestionAt(app.lesson.question.BaseQuestionFragment.listSize(fragment.viewModel.selection.value))
                fragment.refreshAnswers()
            }
            3 -> {
                // This cast is not nullable, so a null or non-phrase p1 throws.
                val phrase = p1 as GrammarPhrase
                fragment.questionListener?.onPhraseClicked(phrase.surface)
            }
            else -> {
                // A null p1 throws here because the cast is to a non-null Int.
                fragment.viewModel.index.value = p1 as Int
            }
        }
        return Unit
    }
}
