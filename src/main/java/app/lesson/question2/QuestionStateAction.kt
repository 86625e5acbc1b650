/*
 * Runs one of two actions on a QuestionFragment3, chosen by mode. Mode 0 checks the pick the same
 * way as the fragment's handleCheckAnswer. A wrong pick in mistake-review mode is shaken, marked
 * and later cleared through owner.clearWrongSelection, and any other pick is sent with
 * onAnswerSubmitted. Any other mode reports the stored result of the question with
 * onAnswerChecked. It reads and writes the owner's fields directly, and mode 0 uses owner.binding
 * and owner.viewLifecycleOwner, so it needs the owner's view to exist.
 */
package app.lesson.question2

import androidx.lifecycle.lifecycleScope
import app.ui4.AppHelpers.Companion.shakeView
import app.model2.QuestionAnswered
import com.bumptech.glide.UiHelpers
import com.bumptech.glide.BindingHelpers
import kotlinx.coroutines.launch

/**
 * Mode 0 takes the check path, and every other value, not only 1, takes the report path.
 */
class QuestionStateAction(private val owner: QuestionFragment3, private val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                // A null list becomes empty, so no option matches and nothing happens.
                val options = owner.viewModel.timeList.value ?: emptyList()
                // The selected id is dropped when it is among the offered ids.
                val selected = options.firstOrNull { option ->
                    var selectedId = owner.viewModel.timeIndex.value ?: -1
                    // Runs again for every option. A selected id found in the UiHelpers.wrongAnswerIds result counts
                    // as no selection (-1), so nothing is checked.
                    if (UiHelpers.wrongAnswerIds(owner.viewModel.timeValue.value, owner.viewModel.timeList.value).contains(selectedId)) {
                        selectedId = -1
                    }
                    option.answerId == selectedId
                }
                // With no valid pick nothing is done.
                if (selected != null) {
                    val isCorrect = selected.correct
                    val checkId = selected.answerId
                    // The audio of the first correct option is sent, not the audio of the pick.
                    val audioUrl = options.firstOrNull { it.correct }?.audioUrl
                    // The answered ids hold only the checked id, as a string.
                    val questionAnswered = QuestionAnswered(
                        owner.question?.questionId,
                        owner.question?.kind,
                        BindingHelpers.singletonList(checkId.toString()),
                        isCorrect
                    )
                    // Only a wrong answer in mistake-review mode stays on the page; every other
                    // answer is submitted.
                    if (owner.question?.reviewMistakeMode == true && !isCorrect) {
                        owner.questionListener?.onWrongAnswer()
                        val position = owner.adapter?.currentList?.indexOfFirst { (it as? app.model2.AnswerItem)?.answerId == checkId } ?: -1
                        if (position != -1) {
                            val viewHolder = owner.binding.recyclerView.findViewHolderForAdapterPosition(position)
                            val itemView = viewHolder?.itemView
                            if (itemView != null) shakeView(itemView)
                        }

                        // Set before refreshAdapter so the wrong item is marked during the shake.
                        owner.selectedIndex = checkId
                        owner.refreshAdapter()

                        // Comes after refreshAdapter, which sets the button active while the pick
                        // is still valid.
                        owner.binding.checkButton.setInactive()
                        owner.pendingJob?.cancel()
                        // The job runs in the owner's view lifecycle scope, so it stops with the
                        // view, and the cancel above leaves only one pending job.
                        owner.pendingJob = owner.viewLifecycleOwner.lifecycleScope.launch {
                            owner.clearWrongSelection(checkId)
                        }
                    } else {
                        // A question with no explain submits nothing.
                        owner.question?.explain?.let { explain ->
                            owner.questionListener?.onAnswerSubmitted(
                                owner.question?.questionId,
                                isCorrect,
                                explain.kanji,
                                explain.kana,
                                explain.romaji,
                                explain.mean,
                                audioUrl,
                                questionAnswered
                            )
                        }
                    }
                }
            }
            else -> {
                // The first stored answer with this questionId is used; with none, correct == true
                // fails and false is reported.
                val lastResult = owner.lessonViewModel.answeredQuestions.values
                    .firstOrNull { it.questionId == owner.question?.questionId }
                // Null when there are no options or no correct one.
                val displayedAudioUrl = (owner.viewModel.timeList.value ?: emptyList())
                    .firstOrNull { it.correct }
                    ?.audioUrl
                owner.question?.explain?.let { explain ->
                    owner.questionListener?.onAnswerChecked(
                        owner.question?.questionId,
                        lastResult?.correct == true,
                        explain.kanji,
                        explain.kana,
                        explain.romaji,
                        explain.mean,
                        displayedAudioUrl
                    )
                }
            }
        }
    }
}
