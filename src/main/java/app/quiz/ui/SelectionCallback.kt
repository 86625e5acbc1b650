/*
 * Serves three uses chosen by kind: 0 passes the list to the options controller, 1 publishes it as
 * the view model's result, and any other kind toggles the check button.
 */
package app.quiz.ui

import app.model2.AnswerItem
import callbacks.ValueCallback2

internal class SelectionCallback(
    private val owner: LessonAnswerFragment,
    private val kind: Int
) : ValueCallback2 {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any {
        val options = value as List<*>?
        when (kind) {
            0 -> owner.optionsController?.setOptions(options.orEmpty() as List<AnswerItem>)
            1 -> owner.viewModel.mutableResult.value = options
            else -> {
                // A null or empty list counts as no selection.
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
