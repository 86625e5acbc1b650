/*
 * Implements a single-argument callback that uses its listenerId to pick one of many unrelated
 * behaviours, casting target and arg to the types that kind expects. The class keeps no state of
 * its own: target is the receiver fixed when the callback is built, and arg is the value passed on
 * each call. Some kinds update a view model's state flow, some show dialogs or sheets, two fill a
 * dialog's binding from an activation state, and several compute a value that invoke returns. If
 * listenerId and the runtime types of target or arg do not match, the cast fails with a
 * ClassCastException.
 */
package app.dispatch9

import com.belmevex.heyjapan.R
import android.content.Intent
import android.net.Uri
import android.support.v4.media.session.ShapeBackgrounds
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.alphabet3.ReferenceChar
import app.blackfriday.PlanTier
import app.base.TheoryFlashcardFragment
import app.blackfriday.EventState
import app.blackfriday.EventWindow
import app.course.model.CourseSelected
import app.debug.DebugQuestionFragment
import app.debug.LogDetailFragment
import app.debug3.DebugLog
import app.debug3.DebugQuestion
import app.debug3.EntryKind
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingViewModel
import app.fetch.ThunkDispatcher
import app.onboarding2.LanguageSelectionFragment
import app.platinum.PlatinumPopupObserver
import app.sale2.MathUtils
import app.settings2.SettingsBottomSheet
import app.speech.SharedWrapper
import app.support.OtherApp
import app.video.VideoTranscriptLine
import app.voucher2.ActivationState
import app.voucher2.Success
import app.wordlist.FlowStateViewModel
import app.wordlist.UiState
import app.base.BaseBindingFragment
import billing.FrameTier
import callbacks.ValueCallback2
import com.bumptech.glide.UiHelpers2
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.ui.VideoSubtitleTabView
import localization.LocalizedText
import localization.ResourceText
import localization.RawText
import localization.PluralText
import kotlinx.coroutines.flow.update
import app.coroutines.CoroutineLauncher
import svg.util.SvgUtils
import belmeria.CueDetail
import belmeria.ResumableTask
import belmeria.BelmeRiaGameViewModel
import belmeria.BelmeRiaViewModel4
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Callable
import belmeria.SpeakingPresenter
import belmeria.BelmeRiaSpeakingUi
import syrevel.AnswerResult
import belmeria.BelmeRiaPendingUndo
import com.belmevex.heyjapan.activity.MainActionHandler2
import belmeria.BelmeRiaPendingWordUndo
import belmeria.CollectionDetailViewModel
import belmeria.BelmeRiaViewModel3

import app.theory.ListType
import app.theory.TheoryTabItem
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity

import android.widget.TextView
import app.voucher2.Confirm
import app.voucher2.ErrorState
import app.voucher2.Sending
import enummap2.ErrorDialogFragment
import feedback.ActionType
import feedback.ActivationDialogState
import feedback.DialogEventType
import enummap2.InfoDialogFragment

// Single-argument callback whose behaviour is selected by listenerId.
@Suppress("UNCHECKED_CAST")
class LambdaDispatcher(
    val target: Any?,
    val listenerId: Int,
) : ValueCallback2 {
    /**
     * Every branch assigns result exactly once, and the single return hands it back: Unit for
     * side-effect kinds, or a computed value such as a string, boolean, list item, copied UI state
     * or sheet result. Any listenerId without its own branch, including the skipped numbers, falls
     * to the else branch and is treated as a course selection.
     */
    override fun invoke(arg: Any?): Any? {
        val result: Any?
        when (listenerId) {
            // Kind 0 opens a detail dialog for a DebugLog entry, passing its level, tag, message
            // and timestamp as fragment arguments.
            0 -> {
                val fragment = target as FilterFragment
                val it = arg as DebugLog
                val fm = fragment.parentFragmentManager
                // Showing a dialog after the fragment manager has saved its state would throw, so
                // the event is dropped in that case.
                if (!fm.isStateSaved) {
                    LogDetailFragment().apply {
                        arguments = ShapeBackgrounds.bundleOf(
                            "level" to it.level,
                            "tag" to it.tag,
                            "msg" to it.message,
                            "ts" to it.timestamp,
                        )
                    }.show(fm, "DebugLogDetail")
                }
                result = Unit
            }
            1 -> {
                val fragment = target as WordListFragment
                val it = arg as DebugQuestion
                val fm = fragment.parentFragmentManager
                val prefix = it.source
                // The if expression's value becomes result: show returns nothing, so result is
                // Unit whether or not the dialog was shown.
                val title = if (!fm.isStateSaved) {
                    // List entries are titled with source and summary, and single entries with a
                    // 1-based question number, so questionIndex 2 gives "source · Q3" and a null
                    // index gives "source · Q1".
                    val heading = when (it.entryKind) {
                        EntryKind.LIST ->
                            SvgUtils.concatThree(prefix, " \u00b7 ", it.summary)
                        EntryKind.SINGLE ->
                            prefix + " \u00b7 Q" + ((it.questionIndex ?: 0) + 1)
                    }
                    DebugQuestionFragment().apply {
                        arguments = ShapeBackgrounds.bundleOf(
                            "json" to it.json,
                            "title" to heading,
                            "ts" to it.timestamp,
                        )
                    }.show(fm, "DebugQuestionDetail")
                } else Unit
                result = title
            }
            2 -> {
                val handler = target as MainActionHandler2
                val it = arg as String
                // The action string is routed as MainActivity routes a banner's action.
                run { handler.activity.handleBannerAction(it) }
                result = Unit
            }
            3 -> {
                val observer = target as PlatinumPopupObserver
                val it = arg as FrameTier
                // Kind 3 stores the chosen tier under a fixed key by its enum name, not its
                // ordinal, so the saved value is that name.
                observer.store.handle.set("ptc_p4_popup_selected", it.name)
                result = Unit
            }
            4 -> {
                val wrapper = target as SharedWrapper?
                val app = arg as OtherApp
                // Kind 4 does nothing when the wrapper is null; otherwise it launches the view
                // model task first and then opens the store page for the app's package name.
                if (wrapper != null) {
                    val fragment = wrapper.delegate as SettingsBottomSheet
                    val viewModel = fragment.viewModel
                    val vm = viewModel
                    CoroutineLauncher.launch(
                        vm.viewModelScope, null, ResumableTask(vm, app, null, 29), 3
                    )
                    // The task is already launched before this point, so it runs even if no
                    // activity can open the link; any failure from startActivity is logged instead
                    // of propagating.
                    try {
                        fragment.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${app.packageName}"))
                        )
                    } catch (ex: Throwable) {
                        MathUtils.logException(ex)
                    }
                }
                result = Unit
            }
            5 -> {
                val viewModel = target as CollectionDetailViewModel
                val value = arg as BelmeRiaPendingWordUndo
                // Kinds 5 and 6 replace only pendingUndo, and update reruns the copy if another
                // writer changes the state at the same time, so other fields are not lost.
                viewModel.state.update { m -> m.copy(pendingUndo = value) }
                result = Unit
            }
            6 -> {
                val viewModel = target as BelmeRiaViewModel3
                val value = arg as BelmeRiaPendingUndo
                viewModel.state.update { m -> m.copy(pendingUndo = value) }
                result = Unit
            }
            7 -> {
                val viewModel = target as BelmeRiaGameViewModel
                val cue = arg as CueDetail
                // tryEmit does not suspend; if the flow cannot take the cue at once it returns
                // false and the cue is dropped, with that return value ignored.
                viewModel.stepFlowSource.tryEmit(cue)
                result = Unit
            }
            8 -> {
                // Kind 8 checks only the target's type and then returns the decimal text of the
                // number, so 7 becomes "7".
                target as BelmeRiaViewModel4
                val number = arg as Int
                result = number.toString()
            }
            9 -> {
                val presenter = target as SpeakingPresenter
                val current = arg as BelmeRiaSpeakingUi
                // Kind 9 builds a new UI state from the current one, with attempts passed through
                // the scorer as a skipped answer and the screen locked; the incoming state object
                // is not changed.
                result = current.copy(
                    attempts = presenter.scorer.updateAttempts(current.attempts, AnswerResult.SKIPPED),
                    locked = true,
                )
            }
            // kind 10 moved to app.dispatch9.BelmeRiaVm2PendingUndoCallback (nothing creates it).
            // (Kind 11, Firebase Sessions' DataStore corruption handler, stood here: library code R8 merged in,
            // no app caller.)
            12 -> {
                val activity = target as FragmentActivity
                val source = arg as String
                // Kind 12 returns whatever the upgrade sheet helper returns, always asking for the
                // premium tier and passing the caller's source string through.
                result = UiHelpers2.showIapUpgradeSheet(activity.supportFragmentManager, FrameTier.PREMIUM, null, source)
            }
            // kind 13 moved to app.dispatch9.PlatinumPronRowTapCallback (nothing creates it).
            14 -> {
                // A new tab list for the theory screen, and its pager moved (the screen's pager is its
                // binding's progressBar, its view model's tabs are itemsLiveData, and showReviewFirst is
                // doneWords: the screen opened on a finished unit's result).
                val activity = target as NewTheoryActivity
                val tabs = arg as List<TheoryTabItem>
                run {
                    // The activity's tab list is set before the adapter's so both hold the same
                    // list; without an adapter only the activity field changes.
                    activity.tabs = tabs
                    val adapter = activity.pagerAdapter
                    if (adapter != null) {
                        adapter.tabs = tabs
                        adapter.notifyDataSetChanged()
                    }
                    // The target page is read from the view model's itemsLiveData, not from the
                    // tabs argument. On a finished unit it is the review tab's index, so [A,
                    // REVIEW, C] jumps to page 1 without animation, and 0 is used when there is no
                    // review tab or no list.
                    if (activity.viewModel.doneWords) {
                        // Falls back to the first page when no review tab exists
                        val progress = (activity.viewModel.itemsLiveData.value as List<TheoryTabItem>?)
                            ?.indexOfFirst { item -> item.tabItemTag == ListType.REVIEW }
                            ?.takeIf { index -> index != -1 } ?: 0
                        activity.binding.progressBar.setCurrentItem(progress, false)
                    } else {
                        // Otherwise the target is the first required tab not yet done: for [done
                        // required, not-done required] it is 1, and 0 if every required tab is
                        // done.
                        val progress = (activity.viewModel.itemsLiveData.value as List<TheoryTabItem>?)
                            ?.indexOfFirst { item -> !item.done && item.require }
                            ?.takeIf { index -> index != -1 } ?: 0
                        // Unlike the finished branch, this one never moves the pager to page 0 and
                        // skips the call when the pager is already on the target, so the user's
                        // current page stays put when nothing is pending.
                        if (progress != 0 && progress != activity.binding.progressBar.currentItem) {
                            activity.binding.progressBar.setCurrentItem(
                                progress,
                                false
                            )
                        }
                    }
                }
                result = Unit
            }
            // kind 15 moved to app.dispatch9.DbHolderSetCallback (nothing creates it).
            // kind 16 moved to app.dispatch9.ConfigMapCallback (nothing creates it).
            17 -> {
                val dispatcher = target as ThunkDispatcher
                // Kind 17 runs the wrapped Callable and returns its result; any exception it
                // throws reaches the caller of invoke.
                result = (dispatcher.target as Callable<*>).call()
            }
            18 -> {
                val fragment = target as TheoryFlashcardFragment
                val viewModel = fragment.flashcardViewModel.value as FlowStateViewModel
                // The flag is read from uiState but written through stateFlow, keeping isFront and
                // setting hasFlippedOnce only the first time, so later calls leave the state
                // untouched.
                if (!(viewModel.uiState.value as UiState).hasFlippedOnce) {
                    viewModel.stateFlow.update { u -> UiState(u.isFront, true) }
                }
                result = Unit
            }
            19 -> {
                val state = target as EventState
                // Kind 19 ignores arg and returns the target state itself.
                result = state
            }
            20 -> {
                val first = target as ReferenceChar
                val second = arg as ReferenceChar
                // Kind 20 is true only when the two characters share a row; other fields are not
                // compared.
                result = second.row == first.row
            }
            21 -> {
                val window = target as EventWindow
                val timestampMs = arg as Long
                // Milliseconds become whole seconds by integer division before the inclusive range
                // check, so 1,600,999 ms is 1600 s and still falls inside a window ending at 1600.
                result = timestampMs / 1000L in window.startAtSeconds..window.endAtSeconds
            }
            22 -> {
                val dialog = target as ErrorDialogFragment
                // Kind 22 maps Confirm, Sending and ErrorState to dialog states; any other state,
                // including null, gives a null dialog state and closes the dialog.
                val activation = arg as ActivationState?
                val dialogState = when (activation) {
                    is Confirm -> ActivationDialogState(
                        ui = activation.ui,
                        eventType = DialogEventType.SET_REMINDER,
                        primaryBtnRes = 2131955401,
                        primaryBtnEnabled = true,
                        primaryBtnLoading = false,
                        secondaryBtnEnabled = true,
                        secondaryBtnLoading = true,
                        number = null,
                    )
                    is Sending -> ActivationDialogState(
                        ui = activation.ui,
                        eventType = DialogEventType.FAIL,
                        primaryBtnRes = 2131955398,
                        primaryBtnEnabled = false,
                        primaryBtnLoading = true,
                        secondaryBtnEnabled = true,
                        secondaryBtnLoading = false,
                        number = null,
                    )
                    is ErrorState -> run {
                        // Only a RETRY button in the message gives a retry event and label; any
                        // other button dismisses. The message's showLater drives both
                        // secondary-button fields, and its textRes becomes the extra text shown
                        // below.
                        val useRetry = activation.message.button == ActionType.RETRY
                        ActivationDialogState(
                            ui = activation.ui,
                            eventType = if (useRetry) DialogEventType.RETRY else DialogEventType.DISMISS,
                            primaryBtnRes = if (useRetry) 2131955419 else 2131955400,
                            primaryBtnEnabled = true,
                            primaryBtnLoading = false,
                            secondaryBtnEnabled = activation.message.showLater,
                            secondaryBtnLoading = activation.message.showLater,
                            number = activation.message.textRes,
                        )
                    }
                    else -> null
                }
                when (dialogState) {
                    // The state-loss variant lets the dialog close even after the fragment manager
                    // has saved its state.
                    null -> dialog.dismissAllowingStateLoss()
                    else -> {
                    // The new state is stored on the dialog before its views are filled.
                    dialog.state = dialogState
                    val resources = dialog.resources
                    val req = dialogState.ui.request
                    val secondaryBtnEnabled = dialogState.secondaryBtnEnabled
                    val secondaryBtnLoading = dialogState.secondaryBtnLoading
                    val primaryBtnLoading = dialogState.primaryBtnLoading
                    val number = dialogState.number
                    val product = req.product
                    val months = product.periodMonths
                    val tier = product.plan
                    val lifetime = product.isLifetime
                    val platinum = tier == FrameTier.PLATINUM
                    val original = product.formattedOriginalPrice
                    val accountLine = dialogState.ui.accountLine
                    // The binding is asserted non-null, so this throws if the callback fires after
                    // the dialog's view is gone.
                    val b = dialog.binding!!
                    // Platinum is checked before lifetime, so a platinum lifetime product still
                    // gets the plural title. The month count is used both to pick the plural form
                    // and as its text, so 12 gives the form for 12 with "12" inserted.
                    val title = when {
                        platinum -> PluralText(R.plurals.platinum, months, listOf(RawText(months.toString())))
                        lifetime -> ResourceText(R.string.lifetime)
                        else -> PluralText(2131820619, months, listOf(RawText(months.toString())))
                    }
                    (b.bodyText as TextView).text = title.resolve(dialog.requireContext())
                    val subtitle = when {
                        lifetime -> ResourceText(R.string.lifetime_0ee0)
                        else -> PluralText(2131820620, months, listOf(RawText(months.toString())))
                    }
                    (b.imageView as TextView).text = subtitle.resolve(dialog.requireContext())
                    (b.subtitleText as TextView).text = req.code
                    (b.frameButton as TextView).text = original
                    // The original-price view stays visible only when that price is non-empty.
                    b.frameButton.visibility =
                        if (original.isNullOrEmpty()) View.GONE else View.VISIBLE
                    (b.relativeContainer as TextView).text = product.formattedPrice
                    b.titleText.text = accountLine
                    // A missing account line hides both the icon and the divider along with it.
                    b.imageView2.visibility =
                        if (accountLine == null) View.GONE else View.VISIBLE
                    b.dividerView.visibility =
                        if (accountLine == null) View.GONE else View.VISIBLE
                    // A stored errorCode survives only while the incoming number matches it. The
                    // extra row then shows only when there is a number and no stored code: stored
                    // X with number X hides it, while number Y clears the code and shows it with
                    // Y.
                    if (number != dialog.errorCode) dialog.errorCode = null
                    (b.configHolder as View).visibility =
                        if (number == null || dialog.errorCode != null) View.GONE else View.VISIBLE
                    // The number is used as a string resource id for the extra text.
                    if (number != null) {
                        (b.furiganaText as TextView).setText(number.toInt())
                    }
                    (b.frameContainer as TextView).setText(dialogState.primaryBtnRes)
                    // Loading on the primary action shows the progress bar, and the action row
                    // drops to 0.7 opacity while keeping its enabled flag from the state.
                    b.progressBar.visibility = if (primaryBtnLoading) View.VISIBLE else View.GONE
                    b.linearButton.isEnabled = dialogState.primaryBtnEnabled
                    b.linearButton.alpha = if (primaryBtnLoading) 0.7f else 1f
                    // The secondary button's visibility follows secondaryBtnEnabled, while its
                    // enabled flag and opacity (1 or 0.4) follow secondaryBtnLoading.
                    b.primaryButton.visibility =
                        if (secondaryBtnEnabled) View.VISIBLE else View.GONE
                    b.primaryButton.isEnabled = secondaryBtnLoading
                    b.primaryButton.alpha = if (secondaryBtnLoading) 1f else 0.4f
                    }
                }
                result = Unit
            }
            23 -> {
                val dialog = target as InfoDialogFragment
                val state = arg as ActivationState?
                val success = state as? Success
                // Kind 23 fills the dialog only for Success; any other state, including null,
                // closes it even after state is saved.
                when (success) {
                    null -> dialog.dismissAllowingStateLoss()
                    else -> {
                    val entitlement = success.ui
                    val platinum = entitlement.plan == FrameTier.PLATINUM
                    val lifetime = entitlement.lifetime
                    val months = entitlement.periodMonths
                    // The plan label is chosen the same way as kind 22's title: platinum first,
                    // then lifetime, then a plural built from the month count.
                    val tier = when {
                        platinum -> PluralText(R.plurals.platinum, months, listOf(RawText(months.toString())))
                        lifetime -> ResourceText(R.string.lifetime)
                        else -> PluralText(2131820619, months, listOf(RawText(months.toString())))
                    }
                    val b = dialog.binding!!
                    b.bodyText.text = dialog.getString(R.string.body_text, tier.resolve(dialog.requireContext()))
                    val timeExpired = entitlement.timeExpired
                    val zone = TimeZone.getDefault()
                    // timeExpired is read as epoch milliseconds and formatted as day/month/year in
                    // the device's default time zone; when it is null the expiry line is hidden.
                    val expiry = if (timeExpired == null) {
                        null
                    } else {
                        val format = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                        format.timeZone = zone
                        format.format(Date(timeExpired))
                    }
                    b.titleText.visibility =
                        if (expiry == null) View.GONE else View.VISIBLE
                    // When there is no expiry the text is set to null as well as hidden.
                    b.titleText.text = expiry?.let { dialog.getString(R.string.title_text_0edd, it) }
                    }
                }
                result = Unit
            }
            // kind 24 moved to app.dispatch9.FrequencyCapPruneCallback (nothing creates it).
            25 -> {
                val items = target as List<CharSequence>
                val it = arg as Int
                // Kind 25 returns the item at the given index, throwing IndexOutOfBoundsException
                // when the index is outside the list.
                result = items[it]
            }
            26 -> {
                val view = target as VideoSubtitleTabView
                val line = arg as VideoTranscriptLine
                val listener = view.onLineClick
                // Kind 26 forwards the tapped line only when the view has a listener set;
                // otherwise the tap does nothing.
                if (listener != null) listener.invoke(line)
                result = Unit
            }
            // kind 27 moved to app.dispatch9.SupplierIndexCallback (nothing creates it).
            28 -> {
                val fragment = target as BaseBindingFragment<*>
                val flag = arg as Boolean
                // Kind 28 passes the flag straight to the fragment's highlightChoices.
                run { fragment.highlightChoices(flag) }
                result = Unit
            }
            else -> {
                // The default branch handles a course selection, where null means nothing is
                // selected.
                val fragment = target as LanguageSelectionFragment
                val value = arg as CourseSelected?
                val adapter = fragment.adapter
                if (adapter != null) {
                    // When the adapter exists it gets the selection and rebinds every row so the
                    // marks refresh; without one only the button and view model are updated.
                    adapter.callback = value
                    adapter.notifyDataSetChanged()
                }
                // The continue button is enabled exactly when a course is selected, and the view
                // model's selectedCourse then follows, so a null value clears it.
                fragment.updateButtonState(value != null)
                (fragment.studyViewModel as OnboardingViewModel).selectedCourse = value
                result = Unit
            }
        }
        return result
    }
}
