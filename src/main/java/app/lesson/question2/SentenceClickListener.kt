package app.lesson.question2

import app.model2.AnswerItem

/**
 * Callbacks of [LessonQuestionFragment5], chosen by [kind]: 0 is a tap on an answer row and picks
 * its answer id, 1 receives a new answer list for the adapter, and any other kind (the picked id
 * or the tried ids changed) only redraws the list.
 */
class SentenceClickListener(private val owner: LessonQuestionFragment5, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> owner.viewModel.resultIndex.value = value as Int
            1 -> {
                @Suppress("UNCHECKED_CAST")
                owner.adapter?.submitList(value as List<AnswerItem>?)
                owner.refreshList()
            }
            else -> owner.refreshList()
        }
    }
}
