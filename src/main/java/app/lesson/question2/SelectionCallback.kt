/*
 * Handles the check action of LessonQuestionFragment9, whose answers sit in a RecyclerView
 * adapter. Branch 0 finds the picked answer from the score list and the current score index, then
 * either runs a timed mistake-review reset or submits the answer with the question's explanation.
 * Any other branch re-reports an answered question through onAnswerChecked. selectedPosition and
 * collectJob on the fragment carry the review state between the pick and the delayed reset.
 */
package app.lesson.question2

import androidx.lifecycle.lifecycleScope
import app.model2.AnswerItem
import app.model2.QuestionAnswered
import app.ui4.AppHelpers
import com.bumptech.glide.UiHelpers
import com.bumptech.glide.BindingHelpers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SelectionCallback(val fragment: LessonQuestionFragment9, val branch: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (branch) {
            0 -> {
                val answers = fragment.viewModel.score.value.orEmpty()
                val picked = answers.firstOrNull { answer ->
                    val currentAnswerId = fragment.viewModel.scoreIndex.value ?: -1
                    // A current id found in this set counts as no pick
                    val excluded = UiHelpers.wrongAnswerIds(
                        fragment.viewModel.scoreValue.value,
                        fragment.viewModel.score.value
                    )
                    // For example, score index 4 with 4 in the excluded set gives -1, so answer 4
                    // is not picked.
                    val selected = if (excluded.contains(currentAnswerId)) -1 else currentAnswerId
                    answer.answerId == selected
                }
                // If no answer matches, nothing happens at all.
                picked?.apply {
                    val correct = picked.correct
                    val id = picked.answerId
                    val correctOption = answers.firstOrNull { it.correct }
                    val audio = correctOption?.audioUrl

                    val answered = QuestionAnswered(
                        questionId = fragment.question?.questionId,
                        questionKind = fragment.question?.kind,
                        userAnswered = BindingHelpers.singletonList(id.toString()),
                        correct = correct
                    )

                    val currentQuestion = fragment.question
                    // Only a known question in review mode with a wrong pick takes the review
                    // path; a null question submits normally.
                    val isReviewMistakeModeAndWrong = currentQuestion?.reviewMistakeMode == true && !correct

                    if (isReviewMistakeModeAndWrong) {
                        fragment.questionListener?.onReviewStarted()
                        val rv = fragment.answerAdapter
                        if (rv != null) {
                            // currentList is searched by answer id because it can hold items other
                            // than AnswerItem, which never match.
                            val index = rv.currentList.indexOfFirst { (it as? AnswerItem)?.answerId == id }
                            if (index != -1) {
                                // The view holder is null when that row is not laid out, so the
                                // shake is skipped but the rest of the review still runs.
                                val holder = fragment.binding.recyclerView.findViewHolderForAdapterPosition(index)
                                holder?.itemView?.let { v ->
                                    AppHelpers.shakeView(v)
                                }
                            }
                        }
                        // selectedPosition holds the answer id, not an adapter position, and the
                        // delayed reset compares against that id.
                        fragment.selectedPosition = id
                        fragment.refreshAnswers()

                        fragment.binding.checkButton.setInactive()
                        // Cancelling the earlier job keeps an older delay from clearing a newer
                        // wrong pick.
                        fragment.collectJob?.cancel()
                        // Clears the wrong pick again after a short while
                        fragment.collectJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                            delay(2500L)
                            // After 2.5 seconds the pick is cleared only if it is still the same
                            // answer; a different pick made meanwhile is kept.
                            if (id == fragment.selectedPosition) {
                                fragment.selectedPosition = -1
                                fragment.refreshAnswers()
                            }
                        }
                    } else {
                        val explain = fragment.question?.explain
                        // Without an explanation the answer is not submitted, so the listener
                        // hears nothing for this pick.
                        if (explain != null) {
                            fragment.questionListener?.onAnswerSubmitted(
                                fragment.question?.questionId,
                                correct,
                                explain.kanji,
                                explain.kana,
                                explain.romaji,
                                explain.mean,
                                audio,
                                answered
                            )
                        }
                    }
                }
            }
            else -> {
                // Correctness comes from the stored answered question with the same id; no record
                // reports false.
                val answered = fragment.lessonViewModel.answeredQuestions.values.find { i ->
                    i.questionId == fragment.question?.questionId
                }
                val answers = fragment.viewModel.score.value.orEmpty()
                val correctOption = answers.firstOrNull { it.correct }
                val audio = correctOption?.audioUrl
                // As in submission, nothing is reported when the question has no explanation.
                fragment.question?.explain?.let { explainRaw ->
                    fragment.questionListener?.onAnswerChecked(
                        fragment.question?.questionId,
                        answered?.correct == true,
                        explainRaw.kanji,
                        explainRaw.kana,
                        explainRaw.romaji,
                        explainRaw.mean,
                        audio
                    )
                }
            }
        }
        return Unit
    }
}
