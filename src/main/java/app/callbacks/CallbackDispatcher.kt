package app.callbacks




import androidx.core.view.WindowInsetsCompat as C0_2
import androidx.core.view.OnApplyWindowInsetsListener as w_2

import androidx.core.view.accessibility.AccessibilityViewCommand as q_2

import android.view.View
import android.widget.EditText


import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.course_pronunciation.presentation.ui.CoursePronunciationResultCardView
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningCourseSubLevelView
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.debug.PlatinumTouchpointDebugLauncherActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaConveyorPlateView
import com.google.android.material.chip.ChipGroup

import dialogs.LessonPromptDialog
import dialogs.PromptDialog

import java.util.ArrayList

import app.callbacks3.ActionCallback

import kotlinx.coroutines.flow.update

import app.log2.MessageLog
import app.dispatch9.FilterFragment

import notebook.ReviewPhase
import app.lesson.ReviewViewModel

import review.NotebookOrigin
import review.RetryStage

import scheduling.MainScheduler
import scheduling.ScheduledTask

import screens.GroupDetailScreen
import screens.GroupListScreen
import screens.ReviewResultScreen
import screens.ReviewScreen
import screens.SearchScreen
import screens.SettingsScreen
import belmeria.WordListScreen

import tracking.ReviewEvents

import app.furigana.WordItemView


/**
 * Shared implementation of several callback interfaces; [kind] selects the behaviour
 * and [target] is the object it acts on.
 */
class CallbackDispatcher : ActionCallback, androidx.activity.result.ActivityResultCallback<Any?>, sj.n_2, q_2, ChipGroup.OnCheckedStateChangeListener, w_2 {

    val kind: Int
    val target: Any

    // Library roles that R8 merged into this class are left to their libraries; no app code reaches
    // them: media3's load-event ListenerSet.Event (the (time, loadInfo, loadData, error, canceled)
    // constructor and invoke), media3's SEI consumer (a, CeaUtil.consume) and a Firebase Remote Config
    // continuation (then).
    constructor(target: Any, kind: Int) { this.kind = kind; this.target = target }

    /**
     * This always returns true, so the long click counts as handled even when plate or wordKey is
     * null and nothing is invoked.
     */
    override fun perform(v: View, arguments: q_2.CommandArguments?): Boolean {
        when (kind) {
            22 -> {
                val view = target as BelmeRiaConveyorPlateView
                val plate = view.plate ?: return true
                view.onPlateLongClick?.invoke(plate.id)
            }
            else -> {
                val view = target as WordItemView
                val wordKey = view.wordKey ?: return true
                view.onWordLongClick?.invoke(wordKey)
            }
        }
        return true
    }

    /**
     * The result is passed through unchanged, including null.
     */
    override fun onActivityResult(result: Any?) {
        val launcher = target as (androidx.activity.result.ActivityResult?) -> Unit
        launcher.invoke(result as androidx.activity.result.ActivityResult?)
    }


    override fun execute() {
        // Kinds not listed fall to the else branch, which requires target to be a ScheduledTask.
        // Kind 26 behaves the same way.
        when (kind) {
            3 -> {
                val cb = (target as CoursePronunciationResultCardView).onActionClick
                cb?.invoke()
            }
            4 -> { val vm = (target as WordListScreen).viewModel; vm.setSelectionMode(false) }
            5 -> {
                val vm = (target as ReviewResultScreen).resultViewModel
                val lastResult = vm.lastResult
                val state = vm.state
                // The close is logged and the mapped result finished only when the phase is
                // RESULT, a lastResult exists, the origin is a notebook and the review is not
                // finished. Every other case just exits.
                if (state.value.phase == ReviewPhase.RESULT && lastResult != null) {
                    if (vm.origin is NotebookOrigin && !state.value.isFinished) {
                        ReviewEvents.log(vm.tracker, "close")
                        vm.finishWith(vm.resultMapper.map(lastResult))
                    } else {
                        vm.exit()
                    }
                } else {
                    vm.exit()
                }
            }
            6 -> {
                val state = (target as ReviewScreen).vocabState.value as ReviewViewModel
                if (!state.isClosed) {
                    // This only acts from RETRY_BRIDGE. Stage and index are reset and retryWords
                    // replaced before startRetry, so the retry begins at index 0 with the new
                    // words.
                    if (state.retryStage == RetryStage.RETRY_BRIDGE) {
                        state.retryStage = RetryStage.RETRY_ROUND
                        state.retryIndex = 0
                        state.state.update {
                            it.copy(retryWords = emptyList())
                        }
                        state.startRetry()
                    }
                }
            }
            7 -> { (target as androidx.fragment.app.Fragment).activity?.onBackPressedDispatcher?.onBackPressed() }
            8 -> { val vm = (target as GroupDetailScreen).viewModel; vm.reload(true, false) }
            9 -> { val vm = (target as GroupListScreen).viewModel; vm.setSelectionMode(false) }
            10 -> { val vm = (target as SearchScreen).viewModel; vm.setSearching(false) }
            11 -> { (target as EditText).text?.clear() }
            12 -> { val vm = (target as SettingsScreen).viewModel; vm.save() }
            16 -> {
                val listener = target as PromptDialog
                // Analytics is logged before onAction runs, and the dialog is dismissed last.
                listener.analytics.tracker.logPromptAction()
                listener.onAction?.invoke()
                listener.dismiss()
            }
            17 -> {
                val listener = target as LessonPromptDialog
                val analytics = listener.analytics
                // Missing arguments are logged as unit 0 and an empty key.
                analytics.tracker.logLessonPromptAction(listener.arguments?.getInt("arg_unit_number") ?: 0, listener.arguments?.getString("arg_lesson_key_id") ?: "")
                listener.onAction?.invoke()
                listener.dismiss()
            }
            18 -> {
                val activity = target as PlatinumTouchpointDebugLauncherActivity
                activity.launch()
            }
            21 -> { (target as HomeLearningCourseSubLevelView).onSubLevelClick?.invoke() }
            23 -> {
                val callback = target as () -> Unit
                callback.invoke()
            }
            24 -> {
                val callback = target as () -> Unit
                callback.invoke()
            }
            26 -> { val r = target as ScheduledTask; MainScheduler.handler.removeCallbacks(r) }
            else -> { val r = target as ScheduledTask; MainScheduler.handler.removeCallbacks(r) }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: C0_2): C0_2 {
        val cb = target as (Int, Int) -> Unit
        // Only the bottom padding is zeroed; the insets are returned as received.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, 0)
        val di = com.bumptech.glide.f_2.z(insets)
        cb(di.top, di.bottom)
        return insets
    }

    override fun onCheckedChanged(group: ChipGroup, selectedIds: List<Int>) {
        val fragment = target as FilterFragment
        // Chips are checked in this order and the first match wins. No matching chip clears the
        // filter to null.
        fragment.filter = when {
            selectedIds.contains(R.id.chip_nihongo) -> "D"
            selectedIds.contains(R.id.chip_english) -> "I"
            selectedIds.contains(R.id.chip_revision) -> "W"
            selectedIds.contains(R.id.chip_hiragana) -> "E"
            selectedIds.contains(R.id.chip_romaji) -> "V"
            else -> null
        }
        // The current buffer is resubmitted so the new filter applies to entries already shown.
        fragment.submitLogs(MessageLog.messagesFlow.value)
    }
}
