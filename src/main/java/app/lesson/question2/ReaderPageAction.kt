/*
 * Runs one of two lesson-question actions on the given fragment, chosen by kind: 0 submits the
 * currently selected answer, and any other value reports the already stored result. Submitting
 * matches the view model's selected index against the answer items. A wrong answer in
 * review-mistake mode shakes its row, refreshes the adapter and restarts the observation job.
 * Otherwise the question's explanation and a QuestionAnswered record go to the listener. The other
 * branch looks up the saved answer for the current question and passes its correctness to the
 * listener.
 */
package app.lesson.question2

import androidx.lifecycle.lifecycleScope
import app.lesson.LessonSuspendTask
import app.model2.AnswerItem
import app.model2.QuestionAnswered
import app.ui4.AppHelpers.Companion.shakeView
import com.bumptech.glide.UiHelpers
import com.bumptech.glide.BindingHelpers
import kotlinx.coroutines.launch

/**
 * Implementing Function0 lets an instance be passed wherever a plain no-argument callback is
 * expected.
 */
class ReaderPageAction(val reader: LessonQuestionFragment7, val kind: Int) :
    Function0<Unit> {
    override fun invoke(): Unit = when (kind) {
        0 -> run {
            val fragment = reader
            var found = false
            var correct = false
            var answerId = -1
            run {
                var i = 0
                // A null items list gives no match. Example: items with ids 3 and 5, selected
                // index 5 and not excluded, match at the second element, and correct is taken from
                // it.
                loop@ for (element in (fragment.viewModel.items.value ?: emptyList())) {
                    i = element.answerId
                    // A selected id contained in the list built from the excluded ids and the answers is ignored
                    answerId = fragment.viewModel.itemIndex.value ?: -1
                    if (UiHelpers.wrongAnswerIds(fragment.viewModel.itemValue.value, fragment.viewModel.items.value)
                            .contains(answerId)
                    ) answerId = -1
                    if (i == answerId) {
                        found = true
                        correct = element.correct
                        break@loop
                    }
                }
            }
            // No selection, an excluded selection or an empty list ends the action without
            // changing anything.
            if (!found) return@run
            val explain = fragment.question?.explain
            val audioQuestion = fragment.question?.audioQuestion
            val option = answerId

            val deniedId = answerId

            // Only a wrong answer in review mode enters this path. A correct answer, or normal
            // mode, goes to reporting.
            if (fragment.question?.reviewMistakeMode == true && !correct) {
                fragment.questionListener?.onReviewStarted()
                var position: Int = -1
                // return@forEachIndexed only skips to the next element, so the position == -1
                // check is what keeps the first matching row.
                fragment.adapter?.currentList?.forEachIndexed { index, answerItem ->
                    if (position == -1 && (answerItem as? AnswerItem)?.answerId == deniedId) {
                        position = index
                        return@forEachIndexed
                    }
                }
                if (position != -1) {
                    val vh =
                        fragment.binding.answerList.findViewHolderForAdapterPosition(position)
                    vh?.itemView?.shakeView()
                }
                fragment.selectedId = deniedId
                fragment.refreshAdapter()
                fragment.binding.resultView.reset()
                // Cancelling before relaunching keeps a single observation job alive.
                fragment.observeJob?.cancel(null)
                fragment.observeJob = fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = LessonSuspendTask(fragment, deniedId, null, 14)
                )
            }
            else {
                if (explain != null) {
                    val host = fragment.questionListener
                    val qid = fragment.question?.questionId
                    val kanji = explain.kanji
                    val kana = explain.kana
                    val romaji = explain.romaji
                    val mean = explain.mean
                    val audio = audioQuestion
                    val item = QuestionAnswered(
                        fragment.question?.questionId, fragment.question?.kind, BindingHelpers.singletonList(option.toString()), correct
                    )
                    if (host != null) {
                        host.onQuestionAnswered(qid, correct, kanji, kana, romaji, mean, audio, item)
                    }
                }
            }
        }

        else -> {
            val fragment = reader
            val item = fragment.viewModel.answeredList.value?.find { it.questionId == fragment.question?.questionId }
            val explain = fragment.question?.explain
            val audioQuestion = fragment.question?.audioQuestion
            var card = false
            // A question with no stored answer counts as incorrect.
            card = item?.correct == true

            if (explain != null) {
                val host = fragment.questionListener
                val qid = fragment.question?.questionId
                val correct = card
                val kanji = explain.kanji
                val kana = explain.kana
                val romaji = explain.romaji
                val mean = explain.mean
                val audio = audioQuestion
                if (host != null) {
                    host.onAnswerChecked(qid, correct, kanji, kana, romaji, mean, audio)
                }
            }
        }
    }
}
