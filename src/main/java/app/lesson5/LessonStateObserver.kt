/*
 * Reacts to observed lesson values, reading the incoming value by `branch`. Branch 0 takes the
 * question list and refills the pager adapter. Branch 1 takes the selected index: it moves the
 * pager and may launch the offer check, bind pronunciation or auto-skip a hidden listen question,
 * and toggles the controls. Branch 2 takes a boolean and, when it is true, replays a selection, a
 * resume request or a test-out state left pending on the activity. It also clears a stale
 * pronunciation key and dismisses an outdated pronunciation sheet. Branch 3 swaps the primary
 * icon, and other branches show or hide the hearts view.
 */
package app.lesson5

import app.model2.QuestionKind

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.debug2.DebugLogger
import app.model2.LessonDetailQuestion
import app.model2.QuestionMode
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity
import kotlinx.coroutines.launch
import views.hide
import views.show

class LessonStateObserver(
    val activity: LessonActivity,
    val branch: Int,
) : (Any?) -> Any? {
    /**
     * Each branch casts `value` to its own type; the non-nullable casts throw if the caller passes
     * anything else.
     */
    override fun invoke(value: Any?): Any? {
        val c = activity
        when (branch) {
            0 -> {
            val questions = value as List<LessonDetailQuestion>?
            if (!c.loggedLessons && !questions.isNullOrEmpty()) {
                // The flag is set first, so only the first non-empty list is logged for this
                // activity.
                c.loggedLessons = true
                DebugLogger.logQuestions(
                    "Lesson",
                    c.lessonViewModel.lessonId,
                    c.lessonViewModel.lessonName,
                    questions
                )
            }
            // With no adapter the pager is not refilled, but progress, buttons and tracking below
            // still update.
            c.pagerAdapter?.let { adapter ->
                adapter.items.clear()
                // A null list empties the adapter.
                adapter.items.addAll(questions.orEmpty())
                adapter.notifyDataSetChanged()
            }
            c.updateProgressText()
            c.updateBottomButtons()
            c.lessonViewModel.currentQuestion()?.let { q ->
                c.trackPracticeScreenView(q)
                c.trackSpeakingStepView(q)
            }
            return Unit
        }
            1 -> {
            val index = value as Int
            val c = activity
            (c.lessonViewModel.questions.value as List<LessonDetailQuestion>?)?.let { list ->
                list.getOrNull(index)?.let { q ->
                    DebugLogger.logQuestion(
                        "Lesson",
                        c.lessonViewModel.lessonId,
                        c.lessonViewModel.lessonName,
                        index,
                        q
                    )
                }
            }
            // A move of two or more pages jumps without animation: going from page 0 to 3 jumps,
            // while 2 to 3 scrolls smoothly.
            val currentItem = c.binding.secondaryView.currentItem
            if (kotlin.math.abs(currentItem - index) >= 2) {
                c.binding.secondaryView.setCurrentItem(index, false)
            } else {
                c.binding.secondaryView.setCurrentItem(index, true)
            }
            val question = c.lessonViewModel.currentQuestion()
            // The label lets the hidden-listen skip leave only this block, so progress, buttons
            // and tracking below still run.
            run skipped@{
            if (question != null) {
                val kind = QuestionKind.fromCode(question.kind)
                if (c.isNormalFlow) {
                    // Kinds at ordinals 4, 11 and 23 are left out
                    val ordinal = kind.ordinal
                    if (ordinal != 4 && ordinal != 11 && ordinal != 23) {
                        val vm = c.platinumViewModel
                        // The offer check is launched without waiting, so the rest of this update
                        // does not depend on it.
                        vm.viewModelScope.launch {
                            vm.ensureOfferShown()
                        }
                    }
                }
                // `pauseState` is a nullable Boolean read only for speaking kinds in normal flow;
                // every other case counts as false.
                val isPlatinumPaused = if (kind.mode == QuestionMode.SPEAKING && c.isNormalFlow) {
                    c.platinumViewModel.pauseState
                } else {
                    false
                }
                // When paused, only the skip click is tracked; pronunciation is not bound and the
                // controls stay as they were.
                if (isPlatinumPaused == true) {
                    c.trackSkipClick(question.questionId)
                } else {
                    // A null pause state binds pronunciation for this index and then sets the
                    // controls; false may instead auto-skip a listen question when listening is
                    // hidden.
                    if (isPlatinumPaused == null) {
                        c.lifecycleScope.launch {
                            c.pronunciationViewModel.bind(index, question)
                        }
                    } else if (kind.isListenQuestion && c.lessonViewModel.isListenHidden) {
                        // Returning here skips the controls toggle, because the pager is about to
                        // move on.
                        c.skipCurrentQuestion()
                        return@skipped
                    }
                    if (kind.showsControls) {
                        c.binding.thirdView.show()
                        c.binding.primaryView.show()
                        c.binding.buttonView.show()
                        c.binding.sixthView.show()
                    } else {
                        c.binding.thirdView.hide()
                        c.binding.primaryView.hide()
                        c.binding.buttonView.hide()
                        c.binding.contentView.hide()
                        c.binding.sixthView.hide()
                    }
                }
            }
            }
            // This runs for every outcome of the block above, including the auto-skip.
            c.updateProgressText()
            c.updateBottomButtons()
            c.lessonViewModel.currentQuestion()?.let { q ->
                c.trackPracticeScreenView(q)
                c.trackSpeakingStepView(q)
            }
            // A null `isContentReady` counts as not ready, and then `activeKey` is left alone.
            if (c.lessonViewModel.isContentReady.value ?: false) {
                val vm = c.pronunciationViewModel
                val s = c.buildResumeState()
                // `activeKey` is cleared whenever it differs from the resume state's item; a null
                // resume state clears any non-null key.
                if (s?.pronunciationItem != vm.activeKey) {
                    vm.activeKey = null
                }
            }
            return Unit
        }
            2 -> {
            val isRepeatEnabled = value as Boolean
            val list = c.lessonViewModel.questions.value as List<LessonDetailQuestion>?
            if (isRepeatEnabled) {
                if (!list.isNullOrEmpty()) {
                    // The pending index is consumed before matching, so it is used once even if no
                    // question matches.
                    val skippedIndex = c.pendingQuestionIndex
                    if (skippedIndex != null) {
                        c.pendingQuestionIndex = null
                        // Kinds at ordinals 4, 11 and 23 have their own codes, all others 0
                        val skippedNum = list.map {
                            when (QuestionKind.fromCode(it.kind).ordinal) {
                                4 -> 5
                                11 -> 12
                                23 -> 27
                                else -> 0
                            }
                        }.indexOf(skippedIndex).takeIf { it >= 0 }
                        if (skippedNum != null) {
                            c.lessonViewModel.selectQuestion(skippedNum)
                            // The pending resume state is replayed only when it belongs to the
                            // position just selected.
                            if (c.pendingResumeIndex == skippedNum) {
                                c.resumePendingState()
                            }
                        }
                    }
                }
            }
            if (isRepeatEnabled) {
                if (!list.isNullOrEmpty()) {
                    // The test-out state is cleared before the coroutine starts, so it is handled
                    // only once.
                    val pendingState = c.testOutHeartState
                    if (pendingState != null) {
                        c.testOutHeartState = null
                        c.lifecycleScope.launch {
                            c.handleResumeRequest(pendingState)
                        }
                    }
                }
            }
            if (isRepeatEnabled) {
                val vm = c.pronunciationViewModel
                // Unlike branch 1, this reset does not wait for `isContentReady`.
                val state = c.buildResumeState()
                if (state?.pronunciationItem != vm.activeKey) {
                    vm.activeKey = null
                }
            }
            if (isRepeatEnabled) {
                val sheet =
                    c.supportFragmentManager.findFragmentByTag("CoursePronunciationDetailBottomSheet")
                        // A fragment with this tag that is not a DialogFragment becomes null and
                        // is ignored.
                        as? DialogFragment
                if (sheet != null) {
                    val keyFromSheet =
                        sheet.arguments?.getString("course_pronunciation_question_key")
                    val origin = sheet.arguments?.getString("course_pronunciation_origin")
                    val state = c.buildResumeState()
                    // The sheet is dismissed only when it did not come from "HARD_SKIP", has a
                    // key, and that key differs from the current item's key. A null resume state
                    // counts as differing.
                    if (origin != "HARD_SKIP" &&
                        keyFromSheet != null &&
                        keyFromSheet != state?.pronunciationItem?.questionKey()
                    ) {
                        // Dismissing while allowing state loss avoids an exception if this runs
                        // after the activity state is saved.
                        sheet.dismissAllowingStateLoss()
                    }
                }
            }
            return Unit
        }
            3 -> {
            val isUnlocked = value as Boolean
            // One of two drawables is chosen by `isUnlocked`, and the progress text is refreshed
            // either way.
            if (isUnlocked) {
                c.binding.primaryView.setImageResource(2131231536)
            } else {
                c.binding.primaryView.setImageResource(2131231799)
            }
            c.updateProgressText()
            return Unit
        }
            else -> {
            val hearts = value as Int?
            with(c.binding.fifthView) {
                // In test-out mode `hearts` must be non-null or `!!` throws; outside test-out the
                // view is hidden and the value is ignored.
                if (c.lessonViewModel.isTestOut) {
                    show()
                    setLife(hearts!!)
                } else {
                    hide()
                }
            }
            return Unit
        }
        }
    }
}
