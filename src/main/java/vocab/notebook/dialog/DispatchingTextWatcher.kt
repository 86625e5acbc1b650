/*
 * One TextWatcher implementation serves many screens. The constructor's kind number picks a branch
 * in afterTextChanged. That branch casts target to the screen type it expects and pushes the new
 * text into that screen's view model, views or callback. Nothing is kept between calls besides the
 * two constructor values, so each edit is handled from the current Editable alone. A kind must be
 * paired with a target of the matching type, because each branch casts without checking. Kinds
 * with no branch of their own go to the email dialog handling in the else branch.
 */
package vocab.notebook.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.common.BaseDecoderUtils
import app.dialogs.InputDialogFragment
import app.dialogs.NoteEditDialogFragment
import app.email.EmailDialogFragment
import app.testmode3.Idle
import app.testmode3.SaleNotifyState
import app.feedback.DravoVexReportDialog
import app.iap.bank.VoucherDialog
import app.onboarding2.OnboardingListFragment
import app.lanmelix.chat.LanmelixChatFragment
import app.video.VideoSearchState
import app.wordgame.filter.FeedbackDialog
import com.belmevex.heyjapan.R
import vocab.notebook.ui.BelmeRiaFragment7
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSearchActivity
import com.belmevex.heyjapan.clean_architecture.feature.remote_config.presentation.FakeConfigActivity
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileActivity
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileDeleteAccountActivity
import java.util.Locale
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Shared text watcher: [kind] selects what happens after the text changes,
 * [target] is the screen or callback that gets updated.
 */
class DispatchingTextWatcher(val target: Any, val kind: Int) : TextWatcher {
    /**
     * Only the after-change callback does work; this one and onTextChanged are required by the
     * interface and left empty.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Runs once per edit after the Editable has been updated; every branch that reads s treats
     * null as empty text or as length 0.
     */
    override fun afterTextChanged(s: Editable?) {
        // The branch is fixed at construction, so one instance always drives the same target;
        // kinds 0, 2, 11, 18 and any other unlisted number reach the else branch.
        when (kind) {
        // kind 0 moved to vocab.notebook.dialog.StoreSearchTextWatcher (nothing creates it).
        1 -> {
            val t = target as BelmeRiaNameBottomSheet
            // While the sheet has suppressTextChange set, the edit is ignored entirely, so neither
            // the saved state nor uiState sees it.
            if (!t.suppressTextChange) {
                val viewModel = t.viewModel
                var text = s?.toString() ?: ""
                // Cap the name at 40 chars without splitting a surrogate pair
                if (text.length > 40) {
                    // Example: a 41-char name whose chars 39 and 40 form an emoji has a high
                    // surrogate at index 39, so only 39 chars are kept and the emoji is dropped
                    // whole; otherwise the first 40 are kept.
                    text = text.substring(0, if (Character.isHighSurrogate(text[39])) 39 else 40)
                }
                // The capped text goes into SavedStateHandle, so it survives process recreation;
                // it is written even when it equals the current state.
                viewModel.savedStateHandle["vocab_notebook_name_text"] = text
                // The state is copied only when the text really changed, and that copy also clears
                // any error; identical text returns the current state object unchanged.
                viewModel.uiState.update { current ->
                    if (current.text != text) current.copy(text = text, error = null) else current
                }
            }
        }
        // kind 2 moved to vocab.notebook.dialog.AddWordSearchTextWatcher (nothing creates it).
        3 -> {
            // The toolbar slot is shown only while the field holds text.
            val t = target as BelmeRiaFragment7
            (t.binding.toolbarSlot as FrameButton).isVisible = !s.isNullOrEmpty()
            val viewModel = t.vm
            val query = s?.toString() ?: ""
            // The previous job is cancelled before the next one is launched, so typing "ab"
            // quickly cancels the search for "a" and only the latest query is left running from
            // this watcher.
            viewModel.searchJob?.cancel(null)
            viewModel.searchJob = viewModel.viewModelScope.launch { viewModel.searchKeyword(query) }
        }
        // Kind 4 treats target as a plain callback and hands it the full text, with "" for null.
        4 -> (target as (String) -> Unit)(s?.toString() ?: "")
        // Reads the length from the dialog's own inputText rather than from s; 12 characters show
        // as "12/30", and a null text shows "0/30".
        5 -> { val t = target as InputDialogFragment; t.binding!!.labelView.text = String.format(Locale.getDefault(), "%d/30", t.binding!!.inputText.text?.length ?: 0) }
        // The note and feedback dialogs compute their counters themselves, so only a trigger is
        // sent.
        6 -> (target as NoteEditDialogFragment).updateCounter()
        7 -> {
            val t = target as VideoSearchActivity
            // The clear icon uses the untrimmed text and the search uses the trimmed one. For
            // example, "  " shows the icon but resets the view model, while " cat " sets TYPING
            // and searches for "cat".
            val query = s?.toString() ?: ""
            (t.binding.rootView as ImageView).visibility = if (query.isEmpty()) View.GONE else View.VISIBLE
            val viewModel = t.viewModel
            val trimmed = query.trim()
            if (trimmed.isEmpty()) {
                viewModel.reset()
            } else {
                // TYPING is set before the launch, so the state changes at once, ahead of the
                // coroutine's search.
                viewModel.searchState.value = VideoSearchState.TYPING
                viewModel.viewModelScope.launch { viewModel.search(trimmed) }
            }
        }
        8 -> (target as FeedbackDialog).updateCounter()
        // Validation reruns on typing only when the empty-name warning is already shown and
        // pendingFlag is not set; otherwise the edit changes nothing here.
        9 -> { val t = target as ProfileActivity; if (!t.pendingFlag && t.viewModel.state.value.showNameEmptyWarning) t.viewModel.validateName() }
        10 -> {
            val viewModel = (target as ProfileDeleteAccountActivity).viewModel
            val state = viewModel.mutableState
            // The reason is stored by copying the whole state, so the other fields keep their
            // values.
            state.value = state.value.copy(reason = s?.toString() ?: "")
        }
        // kind 11 moved to vocab.notebook.dialog.ReportCharacterCountWatcher (nothing creates it).
        12 -> {
            val t = target as LanmelixChatFragment
            // The send button is refreshed on every edit, while the banner is handled only when it
            // is visible.
            t.updateSendButton()
            if (t.binding!!.errorBanner.visibility == View.VISIBLE) {
                val banner = t.binding!!.errorBanner
                // Removing dismissTask first keeps the pending dismissal from running later on a
                // banner that has already been hidden here.
                banner.removeCallbacks(banner.dismissTask)
                BaseDecoderUtils.setGone(banner)
            }
        }
        // The input is stored before canContinue is asked, so the button state reflects the text
        // just typed.
        13 -> { val t = target as OnboardingListFragment; t.viewModel.input.value = s?.toString().orEmpty(); t.updateButtonState(t.viewModel.canContinue()) }
        14 -> {
            val viewModel = (target as FakeConfigActivity).viewModel
            // The filter query is trimmed before applyFilters runs, so "  abc " filters exactly as
            // "abc".
            viewModel.query = (s?.toString() ?: "").trim()
            viewModel.applyFilters()
        }
        // Any edit cancels the dialog's pending tasks and passes its error layout to
        // BaseDecoderUtils.setGone.
        15 -> { val t = target as VoucherDialog; t.cancelPendingTasks(); BaseDecoderUtils.setGone(t.binding!!.layoutError as LinearButton) }
        // Both report dialogs format a character count from s, with 0 for null, into their own
        // string resource.
        16 -> { val t = target as DravoVexReportDialog; (t.binding!!.counter as TextView).text = t.getString(R.string.ul_report_chars, s?.length ?: 0) }
        17 -> { val t = target as app.feedback.ReportDialogFragment; (t.binding!!.titleView as TextView).text = t.getString(R.string.report_dialog_character_count, s?.length ?: 0) }
        // kind 18 moved to vocab.notebook.dialog.HeaderReportCounterWatcher (nothing creates it).
        else -> {
            // On each edit, any state other than Idle is replaced by SaleNotifyState, and Idle is
            // left as it is.
            val state = (target as EmailDialogFragment).viewModel.value.state
            if (state.value != Idle) state.value = SaleNotifyState
        }
        }
    }

    private fun handleTextEvent40(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent39(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent38(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent37(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent36(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent35(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent34(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent33(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent32(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent31(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent30(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent29(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent28(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent27(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent26(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent25(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent24(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent23(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent22(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent21(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent20(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent19(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent18(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent17(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent16(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent15(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent14(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent13(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent12(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent11(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent10(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent09(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent08(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent07(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent06(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent05(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent04(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent03(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent02(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun handleTextEvent01(start: Int, before: Int, count: Int, s: CharSequence?) {}
}
