package app.reminder

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import belmeria.ChoiceInput
import belmeria.CourseQuizViewModel

/**
 * Moved from [BelmeRiaCallbackDispatcher] id 2 (nothing in the tree creates it): the course quiz's choice answer (CourseQuizViewModel, ChoiceInput: in no file).
 * The lines stand as they stood there; the bound receiver and the id are constructor parameters.
 */
class CourseQuizChoiceAnswerCallback(private val boundReceiver: Any?, private val functionId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            2 -> {
                val answer = p1 as String
                val viewModel = boundReceiver as CourseQuizViewModel
                val uiState = viewModel.uiState
                val choice = uiState.value.input as? ChoiceInput
                if (choice != null) {
                    val isChecking = choice.isChecking
                    if (!isChecking) {
                        // A matching option becomes the selection with isChecking still false, and
                        // no check starts. An unmatched answer locks the input and is checked
                        // asynchronously.
                        val match = viewModel.answerMatcher.match(answer, null, uiState.value.options)
                        if (match != null) {
                            uiState.update { it.copy(input = ChoiceInput(match, isChecking)) }
                        } else {
                            uiState.update { it.copy(input = ChoiceInput(null, true)) }
                            viewModel.viewModelScope.launch { viewModel.checkChoiceAnswer(answer, choice) }
                        }
                    }
                }
                Unit
            }
            else -> throw IllegalArgumentException("functionId $functionId")
        }
    }
}
