/*
 * Routes values emitted to a single Function1 into LessonQuestionFragment11, with the
 * constructor's branch number choosing the handling. Branches 0 to 3 feed answer options, selected
 * ids, the suggestion list and the hint and check-button state, and any other branch forwards a
 * clicked phrase to the question listener. The fragment is reached directly, so its controller,
 * view model and binding must exist when the callback fires. Every branch returns Unit.
 */
package app.lesson.question2

import extensions.gone
import extensions.visible
import app.japanese.GrammarPhrase
import app.model2.AnswerItem

class AnswerCallback(
    val fragment: LessonQuestionFragment11,
    val branch: Int
) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        when (branch) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val items = it as List<AnswerItem>?
                fragment.answerOptionsController?.setOptions(items.orEmpty())
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val selectedIds = it as List<Int>
                // An empty selection resets the answers instead of applying an empty id list, and
                // the check button is refreshed in both cases.
                if (selectedIds.isEmpty()) {
                    fragment.answerOptionsController?.resetAnswers()
                } else {
                    fragment.answerOptionsController?.setAnswerIds(selectedIds)
                }
                fragment.updateCheckButton()
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val selectedAnswers = it as List<AnswerItem>
                // the selection is kept as the suggestion ids (as setupObservers maps it)
                fragment.viewModel14.suggestions.value = selectedAnswers.map { it.answerId }
            }
            3 -> {
                val selectedAnswerIds = it as Collection<*>?
                if (selectedAnswerIds.isNullOrEmpty()) {
                    fragment.binding.checkButton.setInactive()
                    fragment.binding.textHint.visible()
                } else {
                    fragment.binding.textHint.gone()
                }
                fragment.updateCheckButton()
            }
            else -> {
                // Any branch number other than 0 to 3 lands here and expects a GrammarPhrase; any
                // other value throws a ClassCastException.
                val grammarPhrase = it as GrammarPhrase
                fragment.questionListener?.onPhraseClicked(grammarPhrase.surface)
            }
        }
        return Unit
    }
}
