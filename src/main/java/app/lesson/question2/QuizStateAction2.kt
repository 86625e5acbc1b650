/*
 * Grades the answer chosen on a SentenceQuestionFragment2 screen when kind is 0, and reports a
 * stored result from lessonViewModel.answeredQuestions for any other kind. A wrong kind 0 answer
 * under reviewMistakeMode is not submitted. Instead its row shakes, pendingIndex marks it for one
 * second and the check button resets. Other kind 0 answers go to onAnswerSubmitted together with a
 * QuestionAnswered record. A missing explain stops either mode before the listener is called.
 */
package app.lesson.question2

import androidx.lifecycle.lifecycleScope
import app.model2.AnswerItem
import app.model2.QuestionAnswered
import app.ui.binding.FragmentQuizBinding2
import app.ui4.AppHelpers
import com.bumptech.glide.UiHelpers
import com.bumptech.glide.singletonListOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class QuizStateAction2(private val owner: SentenceQuestionFragment2, private val kind: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                    val items = owner.viewModel.items.value.orEmpty()
            val selected = items.firstOrNull {
                // A chosen id that is among the blocked ids becomes -1, so normally no item
                // matches and the call returns doing nothing. Example: items 2 and 7, index 7,
                // blocked {7} gives no match; with blocked {2}, item 7 is selected.
                var selectedId = owner.viewModel.index.value ?: -1
                val blockedIds = UiHelpers.wrongAnswerIds(owner.viewModel.selection.value, owner.viewModel.items.value)
                if (blockedIds.contains(selectedId)) {
                    selectedId = -1
                }
                it.answerId == selectedId
            } ?: return Unit
            val isCorrect = selected.correct
            val answerId = selected.answerId
            // Taken from the first correct item whatever was chosen; null if none is correct.
            val wordAudioUrl = items.firstOrNull { it.correct }?.audioUrl
            val questionResult = QuestionAnswered(
                owner.question?.questionId,
                owner.question?.kind,
                singletonListOf(answerId.toString()),
                isCorrect
            )
            if (owner.question?.reviewMistakeMode == true && !isCorrect) {
                owner.questionListener?.onReviewStarted()
                // A position of -1 means the chosen answer is not in the adapter list, so nothing
                // shakes.
                val position = owner.adapter?.currentList?.indexOfFirst { (it as? AnswerItem)?.answerId == answerId } ?: -1
                if (position != -1) {
                    val viewHolder = (owner.binding as FragmentQuizBinding2).rv.findViewHolderForAdapterPosition(position)
                    viewHolder?.itemView?.let { AppHelpers.shakeView(it) }
                }
                owner.pendingIndex = answerId
                owner.renderAnswers()
                (owner.binding as FragmentQuizBinding2).btnCheck.resetState()
                // Only one clear timer is kept. If a newer answer replaced pendingIndex before the
                // second passed, the check inside leaves it alone.
                owner.pendingJob?.cancel()
                owner.pendingJob = owner.viewLifecycleOwner.lifecycleScope.launch {
                    delay(1000)
                    if (owner.pendingIndex == answerId) {
                        owner.pendingIndex = -1
                        owner.renderAnswers()
                    }
                }
            } else {
                    // Returning here skips the listener, so questionResult goes unused.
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
                    // A question with no stored result is reported as wrong.
                    val result = owner.lessonViewModel.answeredQuestions.values.firstOrNull { it.questionId == owner.question?.questionId }
            val wordAudioUrl = owner.viewModel.items.value.orEmpty().firstOrNull { it.correct }?.audioUrl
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
