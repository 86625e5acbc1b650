/*
 * Runs one observer per caseIndex for SentenceChoiceFragment. Every case redraws the choices,
 * except that case 0 skips the redraw once the answer is checked.
 */
package app.lesson.question2

/** Observers of [SentenceChoiceFragment], chosen by [caseIndex]. */
internal class QuestionSetCallback(private val owner: SentenceChoiceFragment, private val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                if (owner.viewModel.isAnswerChecked.value != true) {
                    owner.renderChoices()
                }
            }
            1 -> {
                val selectedIds = owner.choiceViewModel.selectedIds.value
                // A null selection counts as zero selected.
                owner.updateSelectedCount((selectedIds ?: emptySet()).size)
                owner.renderChoices()
            }
            else -> owner.renderChoices()
        }
        return Unit
    }
}
