package app.reminder

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import belmeria.ListeningViewModel
import belmeria.TypingInput

/**
 * Moved from [BelmeRiaCallbackDispatcher] id 4 (nothing in the tree creates it): the listening exercise's typed-answer submit (ListeningViewModel, TypingInput: in no file).
 * The lines stand as they stood there; the bound receiver and the id are constructor parameters.
 */
class ListeningTypedAnswerCallback(private val boundReceiver: Any?, private val functionId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            4 -> {
                val answer = p1 as String
                val viewModel = boundReceiver as ListeningViewModel
                val uiState = viewModel.uiState
                val typing = uiState.value.input as? TypingInput
                if (typing != null && !typing.isChecking) {
                    if (answer.isBlank()) {
                        uiState.update { it.copy(input = typing.copy(showEmptyError = true)) }
                    } else {
                        uiState.update { it.copy(input = typing.copy(showEmptyError = false, isChecking = true)) }
                        viewModel.viewModelScope.launch { viewModel.checkTypedAnswer(typing, answer) }
                    }
                }
                Unit
            }
            else -> throw IllegalArgumentException("functionId $functionId")
        }
    }
}
