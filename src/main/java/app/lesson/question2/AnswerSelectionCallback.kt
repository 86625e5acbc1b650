/*
 * Builds a no-argument callback over a LessonQuestionFragment5 whose mode decides between
 * submitting the current answer and reporting a recorded one. In mode 0 it takes the answer list
 * and current id from the fragment's view model and finds the matching answer. It then either
 * submits a QuestionAnswered through questionListener or, for a wrong answer in review-mistake
 * mode, shakes that row and starts a retry coroutine on the view lifecycle. In other modes it
 * looks up the stored answer in lessonViewModel and reports it with onAnswerChecked.
 */
package app.lesson.question2

import androidx.lifecycle.lifecycleScope
import app.model2.QuestionAnswered
import app.ui4.AppHelpers
import kotlinx.coroutines.launch

/**
 * Mode 0 submits the current answer. Any other mode reports the recorded result of the question
 * without checking again.
 */
class AnswerSelectionCallback(private val fragment: LessonQuestionFragment5, private val mode: Int) :
    Function0<Unit> {
    override operator fun invoke() {
        when (mode) {
            0 -> {
                // A null result list becomes empty, so no answer can match and the callback does
                // nothing.
                val answers = fragment.viewModel.result.value.orEmpty()
                // A missing current id becomes -1, which matches only an answer whose id is -1.
                var visibleAnswerId = fragment.viewModel.resultIndex.value ?: -1
                // An answer that is already taken does not count as the current one
                if (com.bumptech.glide.UiHelpers.wrongAnswerIds(
                        fragment.viewModel.resultValue.value,
                        fragment.viewModel.result.value
                    ).contains(visibleAnswerId)
                ) {
                    visibleAnswerId = -1
                }
                // With no match the whole branch is skipped, and no listener is told anything.
                val selected = answers.find { it.answerId == visibleAnswerId }
                if (selected != null) {
                    val isCorrect = selected.correct
                    val answerId = selected.answerId
                    // With no answer flagged correct this is null, so the reported text and audio
                    // are null too.
                    val correctAnswer = answers.firstOrNull { it.correct }
                    val answered = QuestionAnswered(
                        questionId = fragment.question?.questionId,
                        questionKind = fragment.question?.kind,
                        userAnswered = listOf(answerId.toString()),
                        correct = isCorrect
                    )

                    // In review-mistake mode a wrong answer is retried instead of submitted.
                    if (fragment.question?.reviewMistakeMode == true && !isCorrect) {
                        fragment.questionListener?.onWrongAnswer()
                        // Rows that are not AnswerItem are skipped, and a missing adapter gives
                        // -1.
                        val position = fragment.adapter
                            ?.currentList
                            ?.indexOfFirst { (it as? app.model2.AnswerItem)?.answerId == answerId } ?: -1
                        if (position != -1) {
                            // A row that is scrolled off screen has no view holder, so it is not
                            // shaken.
                            fragment.binding.rvQuestion.findViewHolderForAdapterPosition(position)?.itemView?.let {
                                AppHelpers.shakeView(it)
                            }
                        }
                        fragment.selectedIndex = answerId
                        fragment.refreshList()
                        fragment.binding.questionCheck.setInactive()
                        // The earlier retry is cancelled first so only one retry runs, and the
                        // view lifecycle scope cancels it when the view is destroyed.
                        fragment.job?.cancel()
                        fragment.job = fragment.viewLifecycleOwner.lifecycleScope.launch {
                            fragment.retryAnswer(answerId)
                        }
                    } else {
                        // The reported text is kana, or text when kana is empty: kana "" with text
                        // "cat" gives "cat", while a null kana gives null.
                        fragment.questionListener?.onAnswerSubmitted(
                            fragment.question?.questionId,
                            isCorrect,
                            correctAnswer?.let { it.kana?.ifEmpty { it.text ?: "" } },
                            null, null, null,
                            correctAnswer?.audioUrl,
                            answered
                        )
                    }
                }
            }
            else -> {
                // The review counts as correct only when a recorded answer for this question
                // exists and says so.
                val answered = fragment.lessonViewModel.answeredQuestions.values.find {
                    it.questionId == fragment.question?.questionId
                }
                val correctAnswer = fragment.viewModel.result.value
                    .orEmpty()
                    .firstOrNull { it.correct }
                fragment.questionListener?.onAnswerChecked(
                    fragment.question?.questionId,
                    answered?.correct == true,
                    correctAnswer?.let { it.kana?.ifEmpty { it.text ?: "" } },
                    null, null, null,
                    correctAnswer?.audioUrl
                )
            }
        }
    }
}
