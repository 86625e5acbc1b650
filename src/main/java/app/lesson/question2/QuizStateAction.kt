package app.lesson.question2

import androidx.lifecycle.lifecycleScope
import app.model2.QuestionAnswered
import app.ui.binding.FragmentPairBinding
import app.ui4.AppHelpers
import com.bumptech.glide.filterOfferIds
import com.bumptech.glide.singletonListOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class QuizStateAction(private val owner: LessonQuestionFragment12, private val kind: Int) :
    () -> Any? {
    /**
     * Kind 0 checks the selected answer, and any other kind reports the stored result.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                    val items = owner.viewModel.answerItems.value.orEmpty()
            val selected = items.firstOrNull {
                // A missing or excluded selection becomes -1, meaning no selection.
                var selectedId = owner.viewModel.selectedAnswerId.value ?: -1
                val blockedIds = owner.viewModel.excludedIds.value.filterOfferIds(owner.viewModel.answerItems.value)
                if (blockedIds.contains(selectedId)) {
                    selectedId = -1
                }
                it.answerId == selectedId
            } ?: return Unit
            val isCorrect = selected.correct
            val answerId = selected.answerId
            val wordAudioUrl = items.firstOrNull { it.correct }?.audioUrl
            val questionResult = QuestionAnswered(
                owner.question?.questionId,
                owner.question?.kind,
                singletonListOf(answerId.toString()),
                isCorrect
            )
            // In review mode a wrong answer is not reported. The option shakes and is flagged
            // through pendingIndex, and the button resets for another try.
            if (owner.question?.reviewMistakeMode == true && !isCorrect) {
                owner.host?.onAnswerStart()
                val position = owner.adapter?.currentList?.indexOfFirst { it.answerId == answerId } ?: -1
                if (position != -1) {
                    val viewHolder = (owner.binding as FragmentPairBinding).recyclerView.findViewHolderForAdapterPosition(position)
                    viewHolder?.itemView?.let { AppHelpers.shakeView(it) }
                }
                owner.pendingIndex = answerId
                owner.refreshAnswers()
                (owner.binding as FragmentPairBinding).checkButton.reset()
                // Cancelling the earlier job keeps an old timer from clearing a newer flag.
                owner.pendingJob?.cancel()
                owner.pendingJob = owner.viewLifecycleOwner.lifecycleScope.launch {
                    delay(1000)
                    // The flag is cleared only if no later answer replaced it.
                    if (owner.pendingIndex == answerId) {
                        owner.pendingIndex = -1
                        owner.refreshAnswers()
                    }
                }
            } else {
                    // Without explain data nothing is reported.
                    val explain = owner.question?.explain ?: return Unit
            owner.host?.onAnswerEvaluated(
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
                    val result = owner.lessonViewModel.answeredQuestions.values.firstOrNull { it.questionId == owner.question?.questionId }
            val wordAudioUrl = owner.viewModel.answerItems.value.orEmpty().firstOrNull { it.correct }?.audioUrl
            val explain = owner.question?.explain ?: return Unit
            // A question with no stored answer is reported as incorrect.
            owner.host?.onAnswerRecorded(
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
