/*
 * Handles taps on a choice question page, where actionType picks one of two flows. With 0, it
 * finds the answer item that matches the view model's selected index and wraps the pick in a
 * QuestionAnswered. In review-mistake mode a wrong pick is shaken, kept selected and later cleared
 * by a launched job. Otherwise the pick and the question's explanation go to the question
 * listener. Any other actionType reads the answer already stored for this question and reports it
 * through onAnswerChecked. All state read or written lives on the fragment.
 */
package app.lesson.question2

import androidx.lifecycle.lifecycleScope
import app.model2.AnswerItem
import app.model2.QuestionAnswered
import app.ui4.AppHelpers.Companion.shakeView
import com.bumptech.glide.UiHelpers
import com.bumptech.glide.BindingHelpers
import kotlinx.coroutines.launch

/**
 * Always returns Unit, typed as Any, so an instance fits a () -> Any slot.
 */
class AnswerSelectionAction(private val fragment: QuestionFragment3, private val actionType: Int) :
    () -> Any {
    override fun invoke(): Any {
        when (actionType) {
            0 -> {
                // A null list becomes empty, so firstOrNull yields null and the whole 0 branch
                // does nothing.
                val answers = fragment.viewModel.timeList.value ?: emptyList()
                // selectedId falls back to -1 when nothing is suggested. An id that UiHelpers.wrongAnswerIds returns
                // also becomes -1, so no answer item matches and nothing happens.
                val answerItem = answers.firstOrNull {
                    // The selected index and the wrongAnswerIds result are read afresh for each
                    // item tested, and neither depends on the item.
                    val selectedId = fragment.viewModel.timeIndex.value ?: -1
                    val visibleIds = UiHelpers.wrongAnswerIds(
                        fragment.viewModel.timeValue.value,
                        fragment.viewModel.timeList.value
                    )
                    // For example, with selectedId 3 and wrongAnswerIds returning [3, 5], finalId
                    // is -1. With [5] it stays 3 and only the item with answerId 3 matches.
                    val finalId = if (visibleIds.contains(selectedId)) -1 else selectedId
                    it.answerId == finalId
                }

                if (answerItem != null) {
                    val isCorrect = answerItem.correct
                    val answerId = answerItem.answerId
                    // The question fields may be null when the fragment has no question;
                    // userAnswered is built from the picked id turned into a string.
                    val answeredQuestion = QuestionAnswered(
                        questionId = fragment.question?.questionId,
                        questionKind = fragment.question?.kind,
                        userAnswered = BindingHelpers.singletonList(answerId.toString()),
                        correct = isCorrect
                    )

                    // In review mode a wrong pick is rejected instead of being submitted
                    if (fragment.question?.reviewMistakeMode == true && !isCorrect) {
                        fragment.questionListener?.onReviewStarted()
                        // indexOfFirst gives -1 when no row has this answerId, and a null adapter
                        // or list also falls back to -1, so the shake is skipped.
                        val pos = fragment.adapter?.currentList?.indexOfFirst { (it as? AnswerItem)?.answerId == answerId } ?: -1
                        if (pos != -1) {
                            // findViewHolderForAdapterPosition returns null for a row that is not
                            // laid out, so an off-screen row is not shaken.
                            fragment.binding.recyclerView.findViewHolderForAdapterPosition(pos)?.itemView?.shakeView()
                        }
                        // The wrong pick is stored as the fragment's selection and the list
                        // redrawn, so it shows as chosen until clearWrongSelection runs.
                        fragment.selectedIndex = answerId
                        fragment.refreshAdapter()
                        fragment.binding.checkButton.resetState()
                        // Cancelling the earlier job first keeps at most one delayed clear in
                        // flight when wrong picks come quickly.
                        fragment.pendingJob?.cancel(null)
                        // The job runs in the view lifecycle scope, so it is cancelled together
                        // with the view.
                        fragment.pendingJob =
                            fragment.viewLifecycleOwner.lifecycleScope.launch(
                                block = { fragment.clearWrongSelection(answerId) } // LessonSuspendTask kind 16: wait 350 ms, then retry
                            )
                    } else {
                        // Without an explanation the listener is never called, so the pick is not
                        // submitted.
                        fragment.question?.explain?.let { explain ->
                            fragment.questionListener?.onAnswerSubmitted(
                                fragment.question?.questionId,
                                isCorrect,
                                explain.kanji,
                                explain.kana,
                                explain.romaji,
                                explain.mean,
                                fragment.question?.audioQuestion,
                                answeredQuestion
                            )
                        }
                    }
                }
            }
            else -> {
                // Finds the stored answer for this question by id. correct below is true only when
                // such an entry exists and its flag is true.
                val currentQuestionState = fragment.lessonViewModel.answeredQuestions.values.find { it.questionId == fragment.question?.questionId }
                fragment.question?.explain?.let { explain ->
                    fragment.questionListener?.onAnswerChecked(
                        questionId = fragment.question?.questionId,
                        correct = currentQuestionState != null && currentQuestionState.correct == true,
                        kanji = explain.kanji,
                        kana = explain.kana,
                        romaji = explain.romaji,
                        mean = explain.mean,
                        audio = fragment.question?.audioQuestion
                    )
                }
            }
        }
        return Unit
    }
}
