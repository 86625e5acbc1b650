package app.lesson.question2

import app.japanese.GrammarPhrase
import app.lesson.question.BaseQuestionFragment

/** Observers and callbacks of [LessonQuestionFragment7], chosen by [mode]. */
internal class SlotCallback(private val owner: LessonQuestionFragment7, private val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val level = p1 as Int
                // Mode 0 stores the chosen level.
                owner.slotViewModel.currentLevel.value = level
            }
            1 -> {
                val phrase = p1 as GrammarPhrase
                owner.answerController?.speakPhrase(phrase.surface)
            }
            2 -> {
                // The list may be null and is passed to submitList as is.
                val levels = p1 as List<Int>?
                owner.adapter?.submitList(levels)
                owner.renderSlots()
            }
            3 -> owner.renderSlots()
            else -> {
                // The count shown is the number of filled slots, taken through listSize.
                owner.updateSelectedCount(BaseQuestionFragment.listSize(owner.slotViewModel.filledSlots.value))
                owner.renderSlots()
            }
        }
        return Unit
    }
}
