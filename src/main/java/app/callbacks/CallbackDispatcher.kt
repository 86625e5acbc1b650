package app.callbacks




import androidx.core.view.WindowInsetsCompat as C0_2
import androidx.core.view.OnApplyWindowInsetsListener as w_2

import androidx.core.view.accessibility.AccessibilityViewCommand as q_2

import android.view.View
import android.widget.EditText


import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaConveyorPlateView
import com.google.android.material.chip.ChipGroup


import java.util.ArrayList

import app.callbacks3.ActionCallback


import app.log2.MessageLog
import app.dispatch9.FilterFragment



import app.network.ApiClient as MainScheduler
import app.network.TimeoutTask as ScheduledTask

import vocab.notebook.ui.BelmeRiaFragment2
import vocab.notebook.ui.BelmeRiaWritingFragment


import vocab.notebook.SlashCardView as WordItemView


/**
 * Shared implementation of several callback interfaces; [kind] selects the behaviour
 * and [target] is the object it acts on.
 */
class CallbackDispatcher : ActionCallback, androidx.activity.result.ActivityResultCallback<Any?>, q_2, ChipGroup.OnCheckedStateChangeListener, w_2 {

    val kind: Int
    val target: Any

    // Library roles that R8 merged into this class are left to their libraries; no app code reaches
    // them: media3's load-event ListenerSet.Event (the (time, loadInfo, loadData, error, canceled)
    // constructor and invoke), media3's SEI consumer (a, CeaUtil.consume), a Firebase Remote Config
    // continuation (then) and an ad SDK's feature-flag source (sj.n_2, read by app/telemetry/SdkEvent).
    constructor(target: Any, kind: Int) { this.kind = kind; this.target = target }

    /**
     * This always returns true, so the action counts as handled even when plate or card id is
     * null and nothing is invoked.
     */
    override fun perform(v: View, arguments: q_2.CommandArguments?): Boolean {
        when (kind) {
            22 -> {
                val view = target as BelmeRiaConveyorPlateView
                val plate = view.plate ?: return true
                view.onAccessibilityPick?.invoke(plate)
            }
            else -> {
                val view = target as WordItemView
                view.cardId ?: return true
                view.onAccessibilitySlash?.invoke()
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
            // (Kind 3, the course pronunciation result card's action click
            // (CoursePronunciationResultCardView without onActionClick here), stood here: another
            // version's action; nothing in the tree creates it and what it uses is not in the tree
            // as it needs.)
            // (Kind 4, a word-list screen's selection-mode exit (WordListScreen here is an enum),
            // stood here: another version's action; nothing in the tree creates it and what it uses
            // is not in the tree as it needs.)
            // (Kind 5, the review result screen's close (ReviewResultScreen), stood here: another
            // version's action; nothing in the tree creates it and what it uses is not in the tree
            // as it needs.)
            // (Kind 6, the review screen's retry start (ReviewScreen, ReviewViewModel's retry
            // stages), stood here: another version's action; nothing in the tree creates it and
            // what it uses is not in the tree as it needs.)
            7 -> { (target as androidx.fragment.app.Fragment).activity?.onBackPressedDispatcher?.onBackPressed() }
            // (Kind 8, a group detail screen's reload (GroupDetailScreen), stood here: another
            // version's action; nothing in the tree creates it and what it uses is not in the tree
            // as it needs.)
            // The topic list's retry button: loads the topics again (BelmeRiaFragment2 creates kind 9).
            9 -> { val vm = (target as BelmeRiaFragment2).viewModel; vm.load(false) }
            // (Kind 10, a search screen's search close (SearchScreen), stood here: another
            // version's action; nothing in the tree creates it and what it uses is not in the tree
            // as it needs.)
            11 -> { (target as EditText).text?.clear() }
            // The writing screen's back button: asks whether to leave (BelmeRiaWritingFragment creates kind 12).
            12 -> { val vm = (target as BelmeRiaWritingFragment).viewModel; vm.requestClose() }
            // (Kind 16, a prompt dialog's action (PromptDialog), stood here: another version's
            // action; nothing in the tree creates it and what it uses is not in the tree as it
            // needs.)
            // kind 17 moved to app.callbacks.LessonPromptDialogAction (nothing creates it).
            // (Kind 18, the platinum touchpoint debug launcher's launch (the tree's activity has no
            // launch), stood here: another version's action; nothing in the tree creates it and
            // what it uses is not in the tree as it needs.)
            // (Kind 21, the course sub-level view's click (HomeLearningCourseSubLevelView without
            // onSubLevelClick here), stood here: another version's action; nothing in the tree
            // creates it and what it uses is not in the tree as it needs.)
            23 -> {
                val callback = target as () -> Unit
                callback.invoke()
            }
            24 -> {
                val callback = target as () -> Unit
                callback.invoke()
            }
            26 -> { val r = target as ScheduledTask; MainScheduler.timeoutHandler.removeCallbacks(r) }
            else -> { val r = target as ScheduledTask; MainScheduler.timeoutHandler.removeCallbacks(r) }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: C0_2): C0_2 {
        val cb = target as (Int, Int) -> Unit
        // Only the bottom padding is zeroed; the insets are returned as received.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, 0)
        val di = com.bumptech.glide.CommonHelpers.systemBarInsets(insets)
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
