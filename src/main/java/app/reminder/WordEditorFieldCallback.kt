package app.reminder

import editor.EditorViewModel
import validation.FieldErrors

/**
 * Moved from [BelmeRiaCallbackDispatcher] ids 27, 28, the last (else) branch (nothing in the tree creates them): the word editor's term, reading and meaning edits (editor.EditorViewModel, validation.FieldErrors: in no file); the meaning edit was the class's last (else) branch.
 * The lines stand as they stood there; the bound receiver and the id are constructor parameters.
 */
class WordEditorFieldCallback(private val boundReceiver: Any?, private val functionId: Int) : (Any?) -> Any? {
    private fun onTermChanged(p1: Any?): Any {
        val value = p1 as String
        val viewModel = boundReceiver as EditorViewModel
        val state = viewModel.state
        // The new term and the updated errors go out in one copy, so observers never see the text
        // without the matching error change.
        state.value = state.value.copy(term = value, errors = FieldErrors.clearing(state.value.errors, 6))
        return Unit
    }

    private fun onReadingChanged(p1: Any?): Any {
        val value = p1 as String
        val viewModel = boundReceiver as EditorViewModel
        val state = viewModel.state
        state.value = state.value.copy(reading = value, errors = FieldErrors.clearing(state.value.errors, 5))
        return Unit
    }

    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            27 -> onTermChanged(p1)
            28 -> onReadingChanged(p1)
            else -> {
                val value = p1 as String
                val viewModel = boundReceiver as EditorViewModel
                val state = viewModel.state
                state.value = state.value.copy(meaning = value, errors = FieldErrors.clearing(state.value.errors, 3))
                Unit
            }
        }
    }
}
