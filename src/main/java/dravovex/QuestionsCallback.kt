/*
 * Reacts to observed lesson values on the questions screen. Kind picks the type the untyped value
 * is cast to and how the activity's pager, views and loading dialog respond. Branches coordinate
 * through mutable flags on the activity. lastCheckedPosition drops repeated question-list sizes,
 * isSubmitting limits debug logging to one pass, and hasLoaded limits the screen-view event to
 * one. isRecording marks that questions have arrived, so later generation states stop showing the
 * loading dialog. The generation branch closes the loading dialog on completion or error, then
 * resets the generation state to IdleState, which this callback ignores.
 */
package dravovex

import app.coroutines.LessonRecordViewModel
import app.model2.QuestionKind
import android.support.v4.media.session.ShapeBackgrounds
import android.widget.Toast
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexQuestionsActivity
import extensions.gone
import extensions.visible
import extensions.visibleOrGone
import app.lesson.sync2.GenerateReady
import app.lesson.sync2.GenerateRunning
import app.lesson.sync2.GenerateStarted
import app.lesson.sync2.GenerateState
import app.lesson.sync2.IdleState
import app.lesson.sync2.LessonCompleted
import app.lesson.sync2.MessageError
import kotlin.math.abs
import app.debug2.DebugLogger
import app.model2.LessonDetailQuestion

/**
 * Observer callback for [DravoVexQuestionsActivity].
 * Each instance handles a single callback type selected by [kind].
 *
 * Kinds:
 * 0 - pager items: refresh pager adapter and check-button visibility
 * 1 - currentIndex: page navigation + per-question view visibility
 * 2 - bannerState: show banner and reset banner state
 * 3 - question list: debug logging, tracking, dismiss loading dialog
 * 4 - reportQuestion: submit question report
 * 5 - swap-role tag visibility
 * else - generationState: handle generation lifecycle (ready/started/running/complete/error)
 */
class QuestionsCallback(
    private val activity: DravoVexQuestionsActivity,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            // ── 0: Pager items changed ────────────────────────────────────
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<LessonDetailQuestion>?
                activity.pagerAdapter?.let { adapter ->
                    adapter.items.clear()
                    // A null list clears the adapter and leaves it with zero items.
                    adapter.items.addAll(list ?: emptyList())
                    adapter.notifyDataSetChanged()
                }
                // This runs even when pagerAdapter is null, so the check button is re-evaluated on
                // every emission.
                activity.updateCheckButtonVisibility()
            }

            // ── 1: Current question index changed ─────────────────────────
            1 -> {
                val index = value as Int
                // An index outside 0 until the item count is ignored entirely. When pagerAdapter
                // is null the count is 0, so every index is ignored and no view or check-button
                // update happens.
                if (index >= 0 && index < (activity.pagerAdapter?.items?.size ?: 0)) {
                    val binding = activity.binding
                    // Jumps of two or more pages snap without animation. For example, going from
                    // page 1 to 4 is a difference of 3 and snaps, while going from 1 to 2
                    // animates.
                    if (abs(binding.secondaryView.currentItem - index) >= 2) {
                        binding.secondaryView.setCurrentItem(index, false)
                    } else {
                        binding.secondaryView.setCurrentItem(index, true)
                    }

                    activity.questionViewModel.currentQuestion()?.let { question ->
                        val kind = QuestionKind.fromCode(question.kind)
                        val isHintKind = kind.fifth
                        val canSwapRole = kind.canSwapRole
                        val hasFullUI = kind.sixth
                        // This test comes before hasFullUI, so a hint-kind question with listening
                        // hidden is submitted straight away even if its kind also has the full UI.
                        if (isHintKind && activity.questionViewModel.isListenHidden()) {
                            activity.submitCurrentQuestion()
                        } else if (hasFullUI) {
                            with(activity.binding) {
                                sixthView.visible()
                                // thirdView follows kind.second. The swap-role layout and tag
                                // follow canSwapRole, and the tag also needs isLoading to be
                                // exactly true, so a null value hides it.
                                thirdView.visibleOrGone(kind.second)
                                primaryView.visible()
                                buttonView.visible()
                                layoutGroup.visibleOrGone(canSwapRole)
                                tagSwapRole.visibleOrGone(
                                    canSwapRole && activity.lessonViewModel.isLoading.value == true
                                )
                                fifthView.visible()
                            }
                        } else {
                            with(activity.binding) {
                                sixthView.gone()
                                thirdView.gone()
                                primaryView.gone()
                                buttonView.gone()
                                layoutGroup.gone()
                                tagSwapRole.gone()
                                // contentView is hidden here, but the full-UI branch never shows
                                // it, so there it keeps whatever visibility it last had.
                                contentView.gone()
                                fifthView.gone()
                            }
                        }
                    }
                    activity.updateCheckButtonVisibility()
                }
            }

            // ── 2: Banner state changed ───────────────────────────────────
            // kind 2 moved to dravovex.QuestionsBannerCallback (nothing creates it): showed a success/error banner from another version's lesson view model bannerState (BannerSuccess/BannerStateIdle)

            // ── 3: Question list changed – debug log, tracking, dismiss loading ──
            3 -> {
                val answers = value as List<*>
                // lastCheckedPosition stores the size of the last list handled. For example, a
                // list of 5 followed by another list of 5 does nothing, while 5 followed by 6 runs
                // this block.
                if (answers.size != activity.lastCheckedPosition) {
                    activity.lastCheckedPosition = answers.size
                    // Nothing in this file clears isSubmitting, so from here the debug log is
                    // written only for the first non-empty list that arrives.
                    if (!activity.isSubmitting && answers.isNotEmpty()) {
                        activity.isSubmitting = true
                        val gson = DebugLogger.gson
                        val unitsData = activity.lessonViewModel.units.value
                        val lessonId = unitsData?.id
                        val lessonName = unitsData?.lessonName
                        // Each element is cast to LessonDetailQuestion, and questions whose kind
                        // is in completedStageKeys are left out of the log only.
                        val filteredAnswers = answers.filter {
                            (it as LessonDetailQuestion).kind !in activity.completedStageKeys
                        }
                        DebugLogger.logQuestions(
                            source = "Ultimate",
                            lessonId = lessonId,
                            lessonName = lessonName,
                            questions = filteredAnswers as List<LessonDetailQuestion>,
                        )
                    }
                    // This runs for every new size, including an empty list and lists that skipped
                    // logging, so the question view model always receives the full unfiltered
                    // list.
                    LessonRecordViewModel.updateQuestions(activity.questionViewModel, answers as List<LessonDetailQuestion>)

                    if (!activity.hasLoaded && answers.isNotEmpty()) {
                        activity.hasLoaded = true
                        // Missing lesson or question ids are sent as empty strings so the event
                        // map never holds nulls.
                        val firstQuestion = answers.firstOrNull() as LessonDetailQuestion?
                        activity.analytics.tracker.trackEventWithParams(
                            "ult_questions_scr_view",
                            mapOf(
                                "course_id" to activity.lessonViewModel.courseId,
                                "lesson_id" to (activity.lessonViewModel.units.value?.id ?: ""),
                                "lesson_name" to activity.lessonViewModel.lessonName,
                                "dialogue_index" to activity.lessonViewModel.dialogueIndex,
                                "question_id" to (firstQuestion?.questionId ?: ""),
                                "count_question" to answers.size,
                                "question_kind" to (firstQuestion?.kind ?: ""),
                            )
                        )
                    }

                    // isRecording is set by the first non-empty list, and once set it stops
                    // GenerateReady and GenerateStarted from reopening the loading dialog.
                    if (answers.isNotEmpty() && !activity.isRecording) {
                        activity.isRecording = true
                        val dialog = activity.loadingDialog
                        // The field is cleared before dismissing, so it never points at a
                        // dismissed dialog. dismissAllowingStateLoss avoids the exception a plain
                        // dismiss throws after the activity's state has been saved.
                        activity.loadingDialog = null
                        dialog?.dismissAllowingStateLoss()
                    }
                }
            }

            // ── 4: Question reported ──────────────────────────────────────
            4 -> {
                // The string is the text delivered by the report dialog that QuestionsActions kind
                // 3 opens. The value must be a String, or the cast throws.
                val description = value as String
                activity.lessonViewModel.submitDescription(
                    description,
                    topicImageUrl = activity.lessonViewModel.description,
                )
            }

            // ── 5: Swap-role tag visibility toggled ───────────────────────
            5 -> {
                (activity.binding.tagSwapRole as TextButton)
                    .visibleOrGone(value as Boolean)
            }

            // ── Other kinds: question generation lifecycle ───────────────
            else -> {
                // Every kind not handled above, including 2, lands here, so the value must be a
                // GenerateState or the cast throws.
                val state = value as GenerateState
                when (state) {
                    is IdleState -> Unit

                    is GenerateReady -> {
                        if (!activity.isRecording) {
                            // Unlike GenerateStarted, this does not check loadingDialog, so it
                            // calls showLoadingDialog again even when a dialog is already
                            // recorded.
                            activity.showLoadingDialog()
                        }
                    }

                    is GenerateStarted -> {
                        if (!activity.isRecording && activity.loadingDialog == null) {
                            activity.showLoadingDialog()
                        }
                    }

                    is GenerateRunning -> Unit

                    is LessonCompleted -> {
                        val dialog = activity.loadingDialog
                        activity.loadingDialog = null
                        dialog?.dismissAllowingStateLoss()
                        activity.analytics.tracker.trackEventWithParams(
                            "ult_lesson_generate_success",
                            mapOf(
                                "course_id" to activity.lessonViewModel.courseId,
                                "topic" to activity.lessonViewModel.topic,
                            )
                        )
                        // Resetting to IdleState makes later emissions of this value fall into the
                        // no-op branch.
                        activity.lessonViewModel.generateState.value = IdleState.INSTANCE
                    }

                    is MessageError -> {
                        val msg = state.message
                        val dialog = activity.loadingDialog
                        activity.loadingDialog = null
                        dialog?.dismissAllowingStateLoss()
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()

                        val selections = activity.lessonViewModel.selections.value ?: emptySet()
                        // A null selection set is treated as empty. For example, an empty set
                        // gives VOCAB, a set holding only vocabulary gives PATTERN, and a set
                        // holding both gives PRACTICE.
                        val failedStep = when {
                            "vocabulary" !in selections -> "VOCAB"
                            "sentence" !in selections -> "PATTERN"
                            else -> "PRACTICE"
                        }
                        activity.analytics.tracker.trackEventWithParams(
                            "ult_lesson_generate_failed",
                            mapOf(
                                "course_id" to activity.lessonViewModel.courseId,
                                "dialogue_index" to activity.lessonViewModel.dialogueIndex,
                                "topic" to activity.lessonViewModel.topic,
                                "error_message" to msg,
                                "failed_step" to failedStep,
                            )
                        )
                        activity.lessonViewModel.generateState.value = IdleState.INSTANCE
                        // The generation state is reset before the activity finishes, so the error
                        // is not reported again to observers of that value.
                        activity.finish()
                    }
                }
            }
        }
    }
}
