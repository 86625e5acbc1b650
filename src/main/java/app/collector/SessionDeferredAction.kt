/*
 * Dispatches deferred UI actions to a view model passed in as an untyped receiver, choosing both
 * the cast and the work by index. Most branches clear a dialog or pending field in the receiver's
 * state flow, log an analytics event and then emit a close or navigation event. Several others
 * drop pending-request keys from a SavedStateHandle. Indices 15 to 17 ignore the receiver and test
 * the current thread. The receiver must match the type its index expects, or the cast throws
 * ClassCastException.
 */
package app.collector

import android.os.Looper

import belmeria.AddFormViewModel
import belmeria.BelmeRiaWritingViewModel
import belmeria.BelmeRiaFlashcardViewModel
import belmeria.Exit
import belmeria.AddStoreViewModel
import belmeria.CollectionDetailViewModel
import belmeria.ModePickerViewModel
import kotlinx.coroutines.flow.update
import belmeria.CreateCollection
import belmeria.BelmeRiaSpeech
import belmeria.BelmeRiaViewModel4
import belmeria.ExitSessionAction
import belmeria.SaveRetryState
import app.events.persistence.ContentMappers.Companion.logBelmeRiaResultCtaClick
import kotlinx.coroutines.cancel

class SessionDeferredAction(
    private val receiver: Any?,
    private val index: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return when (index) {
            // kind 0 moved to app.collector.SpeakingSaveRetryAction (nothing creates it).
            // kind 1 moved to app.collector.FlashcardCancelStartAction (nothing creates it).
            // kind 2 moved to app.collector.FlashcardReadyCancelAction (nothing creates it).
            3 -> {
                val r = receiver as BelmeRiaViewModel4
                // The busy flag is cleared before the close event, so state already shows the
                // screen as idle when the close is emitted.
                r.state.update { it.copy(isBusy = false) }
                r.analytics.logBelmeRiaResultCtaClick("back_notebook")
                r.emitEvent(BelmeRiaSpeech.CloseEvent)
                unit
            }
            // kind 4 moved to app.collector.SpeakingMicDialogCloseAction (nothing creates it).
            5 -> {
                val r = receiver as BelmeRiaViewModel4
                // The guard makes this a no-op when no exit dialog is showing, so a repeated tap
                // does not log continue twice.
                if (r.uiState.value.exitDialog != null) {
                    r.state.update { it.copy(exitDialog = null) }
                    r.analytics.logExitContinue(r.createResultArgs())
                    // Learning is resumed only when isRecordingPending is set; otherwise the
                    // session is left as it is.
                    if (r.isRecordingPending) {
                        r.resumeLearning()
                    }
                }
                unit
            }
            6 -> {
                val r = receiver as BelmeRiaViewModel4
                if (r.uiState.value.exitDialog != null) {
                    r.state.update { it.copy(exitDialog = null) }
                    // Jobs are cancelled before the confirm is logged and the close event is sent,
                    // so no running work outlives the decision to leave.
                    r.cancelJobs()
                    r.analytics.logExitConfirm(r.createResultArgs())
                    r.emitEvent(BelmeRiaSpeech.CloseEvent)
                }
                unit
            }
            7 -> {
                val r = receiver as BelmeRiaViewModel4
                // The pending value is read once and passed on after state is cleared, so
                // onRetryRequested still gets it even though saveRetry is now null.
                val pending = r.uiState.value.saveRetry
                if (pending != null) {
                    r.analytics.logEvent("vnb_answer_save_retry_action", mapOf("action" to "retry"))
                    r.state.update { it.copy(saveRetry = null) }
                    r.onRetryRequested(pending)
                }
                unit
            }
            8 -> {
                val r = receiver as BelmeRiaViewModel4
                val pending = r.uiState.value.saveRetry
                if (pending != null) {
                    r.analytics.logEvent("vnb_answer_save_retry_action", mapOf("action" to "exit"))
                    r.state.update { it.copy(saveRetry = null) }
                    r.cancelJobs()
                    // Exit-confirm is logged only when the failed save was an answer; other retry
                    // kinds close without it.
                    if (pending == SaveRetryState.ANSWER) {
                        r.analytics.logExitConfirm(r.createResultArgs())
                    }
                    r.emitEvent(BelmeRiaSpeech.CloseEvent)
                }
                unit
            }
            // kind 9 moved to app.collector.SpeakingMicPermissionSettingsAction (nothing creates it).
            // kind 10 moved to app.collector.SpeakingMicPermissionChangeModeAction (nothing creates it).
            11 -> {
                val r = receiver as BelmeRiaFlashcardViewModel
                // The flashcard counterpart of index 5 has no resume step. It only clears the
                // dialog and logs exit-continue.
                if (r._ui.value.exitDialog != null) {
                    r._ui.update { it.copy(exitDialog = null) }
                    r.analytics.logExitContinue(r.exitPromptEvent())
                }
                unit
            }
            12 -> {
                val r = receiver as BelmeRiaFlashcardViewModel
                if (r._ui.value.exitDialog != null) {
                    r._ui.update { it.copy(exitDialog = null) }
                    // Setting finishing stops the pause action in SessionActionHandler index 5 from
                    // acting on this session.
                    r.finishing = true
                    // Card speech is stopped before the Exit effect, so no audio keeps playing
                    // once the screen leaves.
                    r.cardSpeech.stop()
                    r.analytics.logExitConfirm(r.exitPromptEvent())
                    r.sendEffect(Exit)
                }
                unit
            }
            13 -> {
                val r = receiver as BelmeRiaWritingViewModel
                if (r.viewState.value.exitDialog != null) {
                    r.viewState.update { it.copy(exitDialog = null) }
                    r.analytics.logExitContinue(r.createSessionResult())
                    // Unlike the other continue branches, this one also calls handleClose after
                    // the dialog is cleared.
                    r.handleClose()
                }
                unit
            }
            14 -> {
                val r = receiver as BelmeRiaWritingViewModel
                if (r.viewState.value.exitDialog != null) {
                    r.viewState.update { it.copy(exitDialog = null) }
                    // isClosed is set before the scope is cancelled. The default branch of
                    // SessionActionHandler checks it, so it will no longer complete this session.
                    r.isClosed = true
                    // Once the scope is cancelled, coroutines started on it are cancelled, so the
                    // writing session runs no further async work after this point.
                    r.scope.cancel()
                    r.analytics.logExitConfirm(r.createSessionResult())
                    r.navigate(ExitSessionAction)
                }
                unit
            }
            // Compares the current thread's name with a fixed prefix. Passing false keeps the
            // match case-sensitive.
            15 -> Thread.currentThread().name.startsWith("Firebase Background Thread #", false)
            16 -> Thread.currentThread().name.startsWith("Firebase Blocking Thread #", false)
            // True on any thread other than the main one.
            17 -> !Looper.getMainLooper().isCurrentThread
            // kind 18 moved to app.collector.ProgressDialogDismissAction (nothing creates it).
            19 -> {
                val o = receiver as AddFormViewModel
                // Removing a key that is not stored does nothing, so this is harmless when no
                // request is pending.
                o.savedStateHandle.remove<Any>("vocab_notebook_add_form_pending")
                unit
            }
            20 -> {
                val o = receiver as AddStoreViewModel
                o.savedStateHandle.remove<Any>("vocab_notebook_add_store_pending")
                unit
            }
            21 -> {
                val o = receiver as AddStoreViewModel
                // State holds a single dialog, so setting it to null closes whichever dialog was
                // showing.
                o.state.update { it.copy(dialog = null) }
                unit
            }
            22 -> {
                val o = receiver as AddStoreViewModel
                // Setting the dialog replaces any dialog already shown with the create-collection
                // one.
                o.state.update { it.copy(dialog = CreateCollection(null, false)) }
                unit
            }
            23 -> {
                val o = receiver as ModePickerViewModel
                o.savedStateHandle.remove<Any>("vocab_notebook_mode_picker_pending_arg")
                o.savedStateHandle.remove<Any>("vocab_notebook_mode_picker_pending_mode")
                unit
            }
            24 -> {
                val o = receiver as ModePickerViewModel
                o.restorePendingRequest()
                unit
            }
            // kind 25 moved to app.collector.ModePickerPracticeMoreAction (nothing creates it).
            // kind 26 moved to app.collector.ModePickerLaterAction (nothing creates it).
            27 -> {
                val o = receiver as BelmeRiaWritingViewModel
                // Only the hint is cleared; the exit dialog and the rest of the view state are
                // left as they were.
                o.viewState.update { it.copy(hint = null) }
                unit
            }
            // kind 28 moved to app.collector.AddWordsPendingClearAction (nothing creates it).
            else -> {
                // This is the fallback for any index not matched above, for example 25 or 99. It
                // always casts the receiver to CollectionDetailViewModel.
                val o = receiver as CollectionDetailViewModel
                o.savedStateHandle.remove<Any>("vocab_notebook_collection_detail_pending")
                unit
            }
        }
    }
}
