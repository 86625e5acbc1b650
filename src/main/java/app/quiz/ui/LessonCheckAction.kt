/*
 * Handles the check/next button of the choose-writing question. Kind 0 either advances to the next
 * question once the answer is revealed, or submits the selected answer a single time. Submitting
 * records correctness, starts the reveal in viewModelScope and reports the result to the lesson
 * view model and the answer logger. Any other kind looks up a stored answer and asks the navigator
 * to show the result screen.
 */
package app.quiz.ui

import androidx.lifecycle.viewModelScope
import app.alphabet.lesson.MistakeType
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity
import kotlinx.coroutines.launch

class LessonCheckAction(
    private val host: AlphabetChooseWritingFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val state = host.viewModel.state.value
                // A null state counts as not revealed, so the tap is treated as a check.
                if (state != null && state.isRevealed) {
                    val navigator = host.navigator
                    if (navigator != null) {
                        (navigator as AlphabetLessonActivity).goToNextQuestion()
                    }
                } else {
                    // Check the chosen answer once, then report the result
                    val writingViewModel = host.viewModel
                    val isSubmitted = writingViewModel.isSubmitted
                    var result: Boolean? = null
                    // After the first submission isSubmitted stays true, so later taps leave
                    // result null and nothing is tracked or logged again.
                    if (!isSubmitted) {
                        val selectedId = writingViewModel.selectedId
                        // With no option selected, the tap does nothing.
                        if (selectedId != null) {
                            writingViewModel.isSubmitted = true
                            writingViewModel.isAnswerCorrect = selectedId == writingViewModel.answerId
                            writingViewModel.updateState()
                            // Any reveal still running is cancelled before a new one starts, so
                            // only one checkJob is active.
                            writingViewModel.checkJob?.cancel(null)
                            writingViewModel.checkJob = writingViewModel.viewModelScope.launch {
                                writingViewModel.revealAnswer()
                            }
                            result = writingViewModel.isAnswerCorrect
                        }
                    }
                    if (result != null) {
                        val isCorrect: Boolean = result
                        host.lessonViewModel().trackAnswer(MistakeType.INCORRECT_WORD, isCorrect)
                        host.lessonViewModel().onAnswerChecked(isCorrect)
                        val navigator = host.navigator
                        if (navigator != null) {
                            val activity = navigator as AlphabetLessonActivity
                            // Answers are logged only outside review mode, and the result is sent
                            // as the text "True" or "False".
                            if (activity.lessonViewModel().isReviewMode.value != true) {
                                val logger = activity.answerLogger()
                                val lessonViewModel = activity.lessonViewModel()
                                val position = activity.lessonViewModel().currentPosition.value
                                // A missing current position is logged as 0.
                                logger.logAnswer(lessonViewModel, position ?: 0, if (isCorrect) "True" else "False")
                            }
                        }
                    }
                }
            }
            else -> {
                // Only a stored answer for the current index shows a result; with none, this
                // branch does nothing.
                val item = host.lessonViewModel().findAnswer(host.currentIndex())

                item?.let {
                    val isCorrect = it.correct
                    val content = host.questionContent
                    // The first option flagged correct supplies the symbol; if none is flagged,
                    // correctAnswer is null.
                    val correctOption = content?.options?.firstOrNull { option -> option.isCorrect }
                    val navigator = host.navigator
                    if (navigator != null) {
                        val data = host.questionContent
                        navigator.showAnswerResult(
                            state = isCorrect,
                            lessonScript = data?.audioUrl,
                            correctAnswer = correctOption?.symbol,
                            expectRom = data?.romaji
                        )
                    }
                }
            }
        }
    }
}
