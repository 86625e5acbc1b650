/*
 * Routes a view click to one of many handlers, chosen by the integer kind fixed at construction.
 * Target is the object the handler acts on, and index is the tapped position. Each kind casts
 * target to one fixed type, so kind and target must be paired correctly or the cast throws
 * ClassCastException. Two successive when blocks do the dispatch: the first handles kinds 0, 1, 3
 * and 4, and anything else falls through to the second. Stateful branches publish a changed copy
 * of shared UI state, either through a compare-and-set retry loop or by assigning a new list.
 */
package vocab.notebook.dialog

import android.view.View
import app.callbacks3.IndexListener
import app.dispatch5.TaggedListener
import app.events.persistence.ContentMappers
import app.lesson.question2.ChatSessionManager
import app.lesson.question2.SentenceFragment
import app.model2.AnswerItem
import app.streak.StreakUtils
import app.util6.CelebrationDialogs
import com.belmevex.heyjapan.adapter.conversation.UnitConversationAdapter
import com.belmevex.heyjapan.adapter.user.OtherAppAdapter
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_home.presentation.ui.AlphabetSegmentedControl
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity
import com.belmevex.heyjapan.fragment.question.QuestionChoiceView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import androidx.lifecycle.viewModelScope
import app.sale2.MathUtils
import gamification.GamificationStageViewHolder
import app.session3.QuizStateCalculator as FeedbackBuilder
import kotlinx.coroutines.launch
import vocab.notebook.ui.BelmeRiaFragment
import belmeria.AnswerState2
import belmeria.QuizSessionMode
import belmeria.BelmeRiaQuizUi
import belmeria.BelmeRiaViewModel4
import syrevel.AnswerResult
import syrevel.QuizSessionType
import syrevel.StudyMode

class AdapterCallback(
    val target: Any,
    val index: Int,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(
        view: View,
    ) {
        when (kind) {
            0 -> {
                val surveyController = (target as BelmeRiaSurveyDoneSheet).surveyViewModel
                // Stars are one-based while index is zero-based, and the result is clamped: index
                // 0 gives 1 star, index 4 gives 5, and index 7 is clamped to 5.
                val st = index + 1
                val state = surveyController.uiState
                // Taps are ignored while a submission is in progress, so the rating cannot change
                // under a pending submit.
                if (!state.value.submitting) {
                    // Compare-and-set retry: if another writer replaced the state between the read
                    // and the set, the copy is rebuilt from the newer value so that change is not
                    // lost.
                    while (true) {
                        val value = state.value
                        if (state.compareAndSet(value, value.copy(stars = MathUtils.clamp(st, 1, 5)))) {
                            break
                        }
                    }
                }
                return
            }

            1 -> {
                val fragment = target as BelmeRiaFragment
                val vm = fragment.viewModel
                val quizCache = vm.quizCache
                val sessionState = vm.sessionState
                val snapshot = sessionState.value
                val quiz = snapshot.quiz
                if (quiz != null) {
                    val choices = quiz.options
                    // An answer is accepted only once per question and only in quiz mode. Negative
                    // or out-of-range indexes are dropped, and so is a tap when the current word
                    // or its cached choices are missing.
                    if (!vm.answerLocked && !quiz.locked && snapshot.mode == StudyMode.QUIZ && index >= 0) {
                        if (index < choices.size) {
                            val word = vm.words.getOrNull(vm.currentIndex)
                            if (word != null) {
                                // The correct position comes from the cache entry keyed by the
                                // current word's vocabulary id, not from the displayed quiz.
                                val entry = quizCache.choicesById[word.vocabularyId]
                                if (entry != null) {
                                    val correctIndex = entry.correctIndex
                                    val result =
                                        if (index == correctIndex) AnswerResult.CORRECT else AnswerResult.INCORRECT
                                    while (true) {
                                        val current = sessionState.value
                                        val sessionType = snapshot.sessionType
                                        val answerResult =
                                            if (index == correctIndex) AnswerResult.CORRECT else AnswerResult.INCORRECT
                                        // Marks every option for display: with four options,
                                        // correct index 2 and a tap on 0, this yields WRONG, DIM,
                                        // CORRECT, DIM. A correct tap leaves only the correct
                                        // option highlighted and the rest DIM.
                                        val choiceStates = choices.indices.map { i ->
                                            if (i == correctIndex) {
                                                AnswerState2.CORRECT
                                            } else if (i == index) {
                                                AnswerState2.WRONG
                                            } else {
                                                AnswerState2.DIM
                                            }
                                        }
                                        val answerFeedback =
                                            FeedbackBuilder.feedbackFor(sessionType, QuizSessionType.QUIZ, answerResult)
                                        val answeredQuiz = BelmeRiaQuizUi(
                                            quiz.vocabularyId,
                                            quiz.displayText,
                                            quiz.romaji,
                                            choices,
                                            choiceStates,
                                            answerFeedback,
                                            true,
                                        )
                                        val progress = vm.buildProgress(true)
                                        // Progress, the answered quiz and the appended answer
                                        // outcome go into one state update, so observers never see
                                        // the quiz marked without the answer recorded.
                                        if (sessionState.compareAndSet(
                                                current,
                                                current.copy(
                                                    progress = progress,
                                                    quiz = answeredQuiz,
                                                    answers = current.answers + (result == AnswerResult.CORRECT),
                                                ),
                                            )
                                        ) {
                                            break
                                        }
                                    }
                                    val correct = result == AnswerResult.CORRECT
                                    if (correct) {
                                        val audioPlayer = vm.audioPlayer
                                        // The correct-answer sound runs in the player's own
                                        // coroutine scope, so the click returns without waiting
                                        // for playback.
                                        audioPlayer.scope.launch {
                                            audioPlayer.playCorrect(word)
                                        }
                                    }
                                    // Delay before moving on; after the last word it also covers the finish animation.
                                    var delayMs = if (correct) 800L else 1500L
                                    // The delay is stretched only on the last word. Correct:
                                    // distance 332 - 150 + 133 = 315, and 315 / 0.3 = 1050; adding
                                    // 560 + 650 + 300 gives 2560 ms, which beats 800. Incorrect:
                                    // about 430.3 / 0.3 = 1434; adding 560 + 1200 + 300 gives 3494
                                    // ms, which beats 1500.
                                    if (vm.currentIndex + 1 >= vm.words.size) {
                                        val settleMs = if (correct) 650L else 1200L
                                        val distance = 332.0f - (if (correct) 150.0f else 34.699997f) + 133.0f
                                        delayMs = maxOf(
                                            delayMs,
                                            (if (distance <= 0.0f) 0L else maxOf(220L, (distance / 0.3f).toLong())) +
                                                560L + settleMs + 300L,
                                        )
                                    }
                                    // The state already shows the marked answer before
                                    // submitAnswer receives the computed delay.
                                    vm.submitAnswer(word, result, delayMs)
                                }
                            }
                        }
                    }
                }
                return
            }

            // kind 2 moved to vocab.notebook.dialog.PopupItemClickListener (nothing creates it).

            3 -> {
                val seg = target as AlphabetSegmentedControl

                // The control selects the segment first, and then the optional listener is told; a
                // null listener is skipped.
                seg.select(index)
                seg.onSegmentSelected?.invoke(index)
                return
            }

            4 -> {
                val adapter = target as UnitConversationAdapter
                // Only items up to the adapter's current index respond, and later ones ignore
                // taps. The press animation scales to 0.98 and hands over a TaggedListener built
                // from adapter, index and kind 7.
                if (index <= adapter.currentIndex) {
                    ContentMappers.animatePressScale(
                        view,
                        TaggedListener(adapter, index, 7),
                        0.98f,
                    )
                }
                return
            }

            else -> {}
        }
        // Reached only for kinds the first when did not handle, and each branch below returns.
        // Kind 10 passes index + 1, a one-based position.
        when (kind) {
            // kind 5 moved to vocab.notebook.dialog.ConversationWordSpeakClickListener (nothing creates it).

            6 -> {
                // The cast can only check that target is a one-argument function. The Int
                // parameter type is erased, so a lambda expecting another type fails when invoked.
                @Suppress("UNCHECKED_CAST")
                val callback = target as (Int) -> Unit
                callback.invoke(index)
                return
            }

            // kind 7 moved to vocab.notebook.dialog.ConversationTagClickListener (nothing creates it).

            8 -> {
                val indicator = target as DotsIndicator
                // Clicks do nothing when the dots are not clickable. A null pager counts as zero
                // pages, so the index check fails and the !! below is reached only after a
                // non-null pager was seen.
                if (indicator.dotsClickable) {
                    val pager = indicator.pager
                    if (index < (pager?.count ?: 0)) {
                        val pager1 = indicator.pager
                        // The true argument asks the pager to scroll smoothly to the page.
                        pager1!!.setCurrentItem(index, true)
                    }
                }
                return
            }

            // kind 9 moved to vocab.notebook.dialog.UnitSelectClickListener (nothing creates it).

            10 -> {
                (target as IndexListener).onIndexSelected(index + 1)
                return
            }

            11 -> {
                (target as QuestionChoiceView).selectChoice(index)
                return
            }

            12 -> {
                val adapter = target as OtherAppAdapter
                // Follows the same press pattern as kind 4, but with a 0.96 scale, kind 23 and no
                // position gate.
                ContentMappers.animatePressScale(
                    view,
                    TaggedListener(adapter, index, 23),
                    0.96f,
                )
                return
            }

            // kind 13 moved to vocab.notebook.dialog.CelebrationStageClickListener (nothing creates it).

            14 -> {
                val adapter = target as GamificationStageViewHolder
                adapter.onSelect(index)
                return
            }

            15 -> {
                val chatSessionManager = target as ChatSessionManager
                // Slot taps are ignored while the answer is shown; a null value counts as not
                // shown.
                if (chatSessionManager.lessonViewModel.showAnswerLiveData.value != true) {
                    val mutableStateFlow = chatSessionManager.inputViewModel.stateFlow
                    val stateSnapshot = mutableStateFlow.value
                    if (!stateSnapshot.disabledSlotIndexes.contains(index)) {
                        // Tapping the already selected slot clears the selection. With slot 2
                        // selected, tapping 2 gives -1 and a disabled check button, while tapping
                        // 3 selects 3 and enables it. Any temporary incorrect mark is cleared
                        // either way.
                        val newSelectedIndex = if (stateSnapshot.selectedSlotIndex == index) -1 else index
                        // Same retry loop as kind 0. The new index was computed from the earlier
                        // snapshot and is reused on each retry.
                        while (true) {
                            val value = mutableStateFlow.value
                            if (mutableStateFlow.compareAndSet(
                                    value,
                                    value.copy(
                                        selectedSlotIndex = newSelectedIndex,
                                        tempIncorrectIndex = null,
                                        checkButtonEnabled = newSelectedIndex >= 0,
                                    ),
                                )
                            ) {
                                break
                            }
                        }
                    }
                }
                return
            }

            else -> {
                // Any kind without its own branch lands here, so target must be a
                // SentenceFragment.
                val fragment = target as SentenceFragment
                if (fragment.lessonViewModel.showAnswerLiveData.value != true) {
                    val chosenIndices = fragment.viewModel.validIndices.value
                    // Indexes already in validIndices are locked and ignore taps; a null set
                    // counts as empty.
                    if (!(chosenIndices ?: emptySet()).contains(index)) {
                        val presentAnswer = fragment.viewModel.selection.value
                        // A filled slot at the tapped index is cleared; otherwise the current
                        // sentence is placed there.
                        if ((presentAnswer ?: emptyList())
                                .getOrNull((index))
                            != null
                        ) {
                            val selection = fragment.viewModel.selection
                            // A fresh mutable copy is assigned back, so the holder receives a new
                            // list instead of an edit to the one it already holds.
                            val updatedAnswer = (selection.value ?: emptyList())
                                .toMutableList()
                            if (index >= 0 && index < updatedAnswer.size) {
                                updatedAnswer[index] = null
                                selection.value = updatedAnswer
                            }
                        } else {
                            val answerItem = fragment.currentSentence
                            if (answerItem != null) {
                                val viewModel = fragment.viewModel
                                val validIndices = viewModel.validIndices.value
                                if (!(validIndices ?: emptySet()).contains(index)) {
                                    // The new list starts with answerCount null slots, so any
                                    // other filled slot is dropped: answerCount 3 and index 1 give
                                    // null, item, null. An index at or past answerCount is
                                    // ignored.
                                    val updatedAnswer = List<AnswerItem?>(viewModel.answerCount) { null }
                                        .toMutableList()
                                    if (index >= 0 && index < updatedAnswer.size) {
                                        updatedAnswer[index] = answerItem
                                        viewModel.selection.value = updatedAnswer
                                    }
                                }
                            }
                        }
                    }
                }
                return
            }
        }
    }

    // The kind 5 constructor moved to vocab.notebook.dialog.ConversationWordSpeakClickListener (nothing calls it).
}
