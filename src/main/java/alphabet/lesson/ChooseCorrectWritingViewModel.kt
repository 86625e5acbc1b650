/*
 * Keeps the answer state of a two-choice writing question in public mutable fields and turns it
 * into one render snapshot on demand. Callers set correctAnswer, wrongAnswer, selectedAnswer,
 * isRevealed, answeredCorrectly and hasMoreQuestions, then call updateButtonState. Nothing is
 * published until that call.
 */
package alphabet.lesson

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job

internal class ChooseCorrectWritingViewModel : ViewModel() {

    /**
     * Starts with nothing selected or revealed and Check disabled.
     */
    private val _state = MutableLiveData(
        AlphabetLessonChooseCorrectWritingRenderState(
            false, false, false, false, false, ButtonState.CHECK_DISABLED
        )
    )
    val state: LiveData<AlphabetLessonChooseCorrectWritingRenderState> = _state

    var correctAnswer: String = ""
    var wrongAnswer: String = ""

    var selectedAnswer: String? = null
    var isRevealed: Boolean = false
    var answeredCorrectly: Boolean = false
    var hasMoreQuestions: Boolean = false
    var answerJob: Job? = null

    fun updateButtonState() {
        val finalRevealed: Boolean= isRevealed
        val finalSelected: String?= selectedAnswer

        // Reveal is tested first. For example, not revealed with a selection gives CHECK_ENABLED,
        // and revealed with hasMoreQuestions false gives CELEBRATING.
        val buttonState = when {
            !finalRevealed && finalSelected == null -> ButtonState.CHECK_DISABLED
            !finalRevealed -> ButtonState.CHECK_ENABLED
            !hasMoreQuestions -> ButtonState.CELEBRATING
            else -> ButtonState.NEXT
        }

        _state.value = AlphabetLessonChooseCorrectWritingRenderState(
            correctSelected = finalSelected == correctAnswer,
            wrongSelected = finalSelected == wrongAnswer,
            isRevealed = finalRevealed,
            isCheckEnabled = finalSelected != null && !finalRevealed,
            answeredCorrectly = answeredCorrectly,
            buttonState = buttonState
        )
    }
}
