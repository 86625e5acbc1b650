package app.lesson.question2


import app.ai.refreshSelection
import app.japanese.GrammarPhrase
import app.model2.AnswerItem

class LessonQuestionActionHandler(private val fragment: LessonChoiceFragment, private val actionType: Int) :
    (Any?) -> Any? {
    /**
     * Every action type other than 0 to 3 writes p1 as the suggested answer id, so p1 must be a
     * non-null Int there.
     */
    override fun invoke(p1: Any?): Any? {
        when (actionType) {
            0 -> {
                fragment.adapter?.submitList(p1 as List<AnswerItem>?)
                fragment.refreshSelection()
            }
            1 -> {
                p1 as Int?
                fragment.refreshSelection()
            }
            2 -> {
                p1 as List<Any?>?
                fragment.showQuestionAt(fragment.viewModel15.visibleItems.value.sizeOrZero())
                fragment.refreshSelection()
            }
            3 -> {
                val phrase = p1 as GrammarPhrase
                fragment.questionListener?.onPhraseClicked(phrase.surface)
            }
            else -> {
                fragment.viewModel15.suggestionAnswerId.value = p1 as Int
            }
        }
        // The result is always Unit, whatever the branch.
        return Unit
    }
}
