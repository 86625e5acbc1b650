package app.reminder

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import belmeria.CourseQuizViewModel
import belmeria.TypingInput

/**
 * Moved from [BelmeRiaCallbackDispatcher] id 1 (nothing in the tree creates it): the course quiz's typed-answer submit (CourseQuizViewModel, TypingInput: in no file).
 * The lines stand as they stood there; the bound receiver and the id are constructor parameters.
 */
class CourseQuizTypedAnswerCallback(private val boundReceiver: Any?, private val functionId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            1 -> {
                val answer = p1 as String
                val viewModel = boundReceiver as CourseQuizViewModel
                val uiState = viewModel.uiState
                val typing = uiState.value.input as? TypingInput
                // Submissions are ignored while a check is running. A whitespace-only answer shows
                // the empty error and starts no check.
                if (typing != null && !typing.isChecking) {
                    if (answer.isBlank()) {
                        uiState.update { it.copy(input = typing.copy(showEmptyError = true)) }
                    } else {
                        // isChecking is set before the coroutine starts, so a second submit
                        // arriving meanwhile is dropped by the guard above.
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
