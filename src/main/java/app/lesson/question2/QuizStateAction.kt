/*
 * Grades the answer chosen on a LessonQuestionFragment12 screen when kind is 0, and reports a
 * result already stored in lessonViewModel.answeredQuestions for any other kind. In kind 0, a
 * wrong answer under reviewMistakeMode shakes the chosen row, marks it through pendingIndex for
 * one second and resets the check button instead of submitting. Every other kind 0 answer goes to
 * onAnswerSubmitted. Both modes take the word audio from the first correct item and return quietly
 * when the question has no explain.
 */
package app.lesson.question2

import androidx.lifecycle.lifecycleScope
import app.model2.AnswerItem
import app.model2.QuestionAnswered
import app.ui.binding.FragmentPairBinding
import app.ui4.AppHelpers
import com.bumptech.glide.UiHelpers
import com.bumptech.glide.singletonListOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class QuizStateAction(private val owner: LessonQuestionFragment12, private val kind: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                    val items = owner.viewModel.review.value.orEmpty()
            val selected = items.firstOrNull {
                // When the chosen id is among the blocked ids it becomes -1, so unless an item has
                // id -1 nothing matches and the call returns with no effect. Example: ids 3 and 5,
                // reviewIndex 5, blocked {5} gives no match, while an empty blocked set selects
                // item 5.
                var selectedId = owner.viewModel.reviewIndex.value ?: -1
                val blockedIds = UiHelpers.wrongAnswerIds(owner.viewModel.reviewValue.value, owner.viewModel.review.value)
                if (blockedIds.contains(selectedId)) {
                    selectedId = -1
                }
                it.answerId == selectedId
            } ?: return Unit
            val isCorrect = selected.correct
            val answerId = selected.answerId
            // Audio of the correct item, not the chosen one; null when no item is marked correct.
            val wordAudioUrl = items.firstOrNull { it.correct }?.audioUrl
            val questionResult = QuestionAnswered(
                owner.question?.questionId,
                owner.question?.kind,
                singletonListOf(answerId.toString()),
                isCorrect
            )
            // A null question or review mode off takes the submit branch, even for a wrong answer.
            if (owner.question?.reviewMistakeMode == true && !isCorrect) {
                owner.questionListener?.onReviewStarted()
                val position = owner.adapter?.currentList?.indexOfFirst { (it as? AnswerItem)?.answerId == answerId } ?: -1
                if (position != -1) {
                    // The view holder is null for a row not currently laid out, and then no shake
                    // happens.
                    val viewHolder = (owner.binding as FragmentPairBinding).rv.findViewHolderForAdapterPosition(position)
                    viewHolder?.itemView?.let { AppHelpers.shakeView(it) }
                }
                owner.pendingIndex = answerId
                owner.renderAnswers()
                (owner.binding as FragmentPairBinding).btnCheck.resetState()
                // Cancelling the old timer leaves one pending clear, and the equality check keeps
                // a timer from wiping a newer pendingIndex. The view lifecycle scope stops the job
                // when the view is destroyed.
                owner.pendingJob?.cancel()
                owner.pendingJob = owner.viewLifecycleOwner.lifecycleScope.launch {
                    delay(1000)
                    if (owner.pendingIndex == answerId) {
                        owner.pendingIndex = -1
                        owner.renderAnswers()
                    }
                }
            } else {
                    val explain = owner.question?.explain ?: return Unit
            owner.questionListener?.onAnswerSubmitted(
                owner.question?.questionId,
                isCorrect,
                explain.kanji,
                explain.kana,
                explain.romaji,
                explain.mean,
                wordAudioUrl,
                questionResult
            )
                }
                return Unit
            }
            else -> {
                    // Counts as correct only when a stored result for this question has correct
                    // true; a missing result counts as wrong.
                    val result = owner.lessonViewModel.answeredQuestions.values.firstOrNull { it.questionId == owner.question?.questionId }
            val wordAudioUrl = owner.viewModel.review.value.orEmpty().firstOrNull { it.correct }?.audioUrl
            val explain = owner.question?.explain ?: return Unit
            owner.questionListener?.onAnswerChecked(
                owner.question?.questionId,
                result?.correct == true,
                explain.kanji,
                explain.kana,
                explain.romaji,
                explain.mean,
                wordAudioUrl
            )
                return Unit
            }
        }
    }
}
