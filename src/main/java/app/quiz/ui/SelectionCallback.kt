package app.quiz.ui

import callbacks.ValueCallback2

/**
 * kind chooses the action: 0 fills the adapter, 1 stores the selected answers, any other value
 * toggles the check button.
 */
internal class SelectionCallback(
    private val owner: LessonAnswerFragment,
    private val kind: Int
) : ValueCallback2 {
    override fun invoke(value: Any?): Any {
        // A non-null value that is not a List throws here.
        val options = value as List<*>?
        when (kind) {
            0 -> owner.optionsAdapter?.setOptions(options.orEmpty())
            1 -> owner.viewModel.selectedAnswers.value = options
            else -> {
                // A null or empty list disables the check button.
                val hasSelection = options?.isNotEmpty() == true
                val binding = owner.requireBinding()
                if (hasSelection) {
                    binding.checkButton.setActive()
                } else {
                    binding.checkButton.setInactive()
                }
            }
        }
        return Unit
    }
}
