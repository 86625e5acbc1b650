/*
 * Handles one observer or callback per mode for LessonQuestionFragment7. Mode 0 stores the given
 * index in the view model, and mode 1 passes a phrase's surface text to the question listener. The
 * other modes redraw the adapter, with mode 2 submitting the new list first.
 */
package app.lesson.question2

import app.japanese.GrammarPhrase
import app.lesson.question.BaseQuestionFragment
import app.model2.AnswerItem

/** Observers and callbacks of [LessonQuestionFragment7], chosen by [mode]. */
internal class SlotCallback(private val owner: LessonQuestionFragment7, private val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val level = p1 as Int
                owner.viewModel.itemIndex.value = level
            }
            1 -> {
                val phrase = p1 as GrammarPhrase
                owner.questionListener?.onPhraseClicked(phrase.surface)
            }
            2 -> {
                // A null list is passed to the adapter as is. A missing adapter skips the submit,
                // but refreshAdapter still runs.
                val levels = p1 as List<AnswerItem>?
                owner.adapter?.submitList(levels)
                owner.refreshAdapter()
            }
            3 -> owner.refreshAdapter()
            else -> {
                // The count shown is the number of filled slots, taken through listSize.
                owner.showQuestionAt(BaseQuestionFragment.listSize(owner.viewModel.itemValue.value))
                owner.refreshAdapter()
            }
        }
        return Unit
    }
}
