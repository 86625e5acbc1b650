/*
 * Runs the fragment's button actions by index: close the theory screen, show the info dialog, show
 * the item's text, or check the chosen answer. Checking reads selectedAnswer and finds the chosen
 * view in the choice container. It then publishes CORRECT or WRONG to the quiz ViewModel, updates
 * the correct and wrong streaks in UnitResultViewModel, and opens the matching result dialog.
 * Dialog buttons route back through TheoryActionLambda indexes, so renumbering those indexes
 * changes what the dialogs do.
 */
package app.base

import android.view.ViewGroup
import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity
import app.theory2.TheoryActivityHelper
import app.usecase.AnswerResult
import app.util6.AppTextViewUtils
import app.util6.Utils
import app.wordlist.UnitResultViewModel
import flashcard.AnswerChoiceView

class TheoryActionRunnable(
    private val fragment: AnswerChoiceFragment, 
    private val index: Int
) : ActionCallback {
    @Suppress("kotlin:S6606")
    override fun execute() {
        when (index) {
                // The host is the activity as its TheoryActivityHelper (as TheoryClickAction 0/1).
                0 -> fragment.mHelper?.let { (it as NewTheoryActivity).closeTheory() }
                1 -> fragment.mHelper?.let { (it as NewTheoryActivity).showInfoDialog() }
                2 -> fragment.mHelper?.let {
                    val word = fragment.data?.word ?: ""
                    val meaning = fragment.data?.audio ?: ""
                    TheoryActivityHelper.showTheoryText(it, word, meaning)
                }

                else -> {
                    // When no answer has been chosen, nothing happens at all; null and empty both
                    // count as no answer.
                    val userQuery = fragment.getQuizViewModel().selectedAnswer.getValue() as CharSequence?
                    if (!userQuery.isNullOrEmpty()) {
                        // The check is logged before the result is known.
                        fragment.analytics.tracker.logCheckAnswer()
                        val choiceContainer = fragment.binding!!.progressBar as ViewGroup
                        // Stays false when no view is chosen; if several are chosen, the last one
                        // in container order decides.
                        var isAnswerCorrect = false
                        (0..<choiceContainer.childCount).forEach { idx ->
                            ((fragment.binding!!.progressBar as ViewGroup).getChildAt(idx) as? AnswerChoiceView)?.let { choice ->
                                if (choice.isChosen) {
                                    isAnswerCorrect = choice.isCorrect && choice.isChosen
                                }
                            }
                        }

                        // The result is published before the streaks change and the dialog opens.
                        fragment.getQuizViewModel().answerResult.setValue(
                            if (isAnswerCorrect) AnswerResult.CORRECT else AnswerResult.WRONG
                        )

                        // The fragment's activity-scoped UnitResultViewModel.
                        val viewModel: UnitResultViewModel = fragment.unitResultViewModel

                        // Track consecutive correct and wrong answers
                        val correctCountSurface: Int
                        // Each streak resets the other. For example, with correct 2 and wrong 0, a
                        // wrong answer gives correct 0 and wrong 1, and the dialog shows 1.
                        if (isAnswerCorrect) {
                            correctCountSurface = viewModel.correctStreak + 1
                            viewModel.correctStreak = correctCountSurface
                            viewModel.wrongStreak = 0
                        } else {
                            correctCountSurface = viewModel.wrongStreak + 1
                            viewModel.wrongStreak = correctCountSurface
                            viewModel.correctStreak = 0
                        }

                        // Show the correct-answer dialog or the wrong-answer dialog
                        if (isAnswerCorrect) {
                            // In the correct dialog, the primary button moves on with
                            // goToNextPage(true), the secondary button shows the item text, and
                            // dismissing it opens the report picker.
                            Utils.showQuestionCorrectDialog(
                                fragmentManager = fragment.childFragmentManager,
                                sentence = fragment.data?.word.orEmpty(),
                                klm = fragment.data?.wordKana.orEmpty(),
                                mean = fragment.data?.wordRomaji.orEmpty(),
                                trans = fragment.data?.mean.orEmpty(),
                                audio = fragment.data?.audio.orEmpty(),
                                onPrimaryAction = { TheoryActionLambda(fragment, 7).invoke() },
                                onSecondaryAction = { TheoryActionLambda(fragment, 0).invoke() },
                                onDismissAction = { TheoryActionLambda(fragment, 1).invoke() },
                                streak = correctCountSurface
                            )
                        } else {
                            // In the wrong dialog, the lesson item moves on with
                            // goToNextPage(false), the setting item shows the item text, and
                            // cancelling opens the report picker; fields are passed as nullable,
                            // without empty-string defaults.
                            AppTextViewUtils.showSentenceDialog(
                                fragmentManager = fragment.childFragmentManager,
                                sentence = fragment.data?.word,
                                kana = fragment.data?.wordKana,
                                romaji = fragment.data?.wordRomaji,
                                meaning = fragment.data?.mean,
                                audioUrl = fragment.data?.audio,
                                onLessonItemListener = { TheoryActionLambda(fragment, 2).invoke() },
                                onSettingItemListener = { TheoryActionLambda(fragment, 3).invoke() },
                                onCancel = { TheoryActionLambda(fragment, 4).invoke() },
                                streakCount = correctCountSurface
                            )
                        }
                    }
                }
        }
    }
}
