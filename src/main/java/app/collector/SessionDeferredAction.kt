package app.collector

import android.os.Looper

import belmeria.AddFormViewModel
import belmeria.BelmeRiaWritingViewModel
import belmeria.BelmeRiaFlashcardViewModel
import belmeria.Exit
import belmeria.AddStoreViewModel
import belmeria.CollectionDetailViewModel
import belmeria.ModePickerViewModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.update
import belmeria.ExitSessionAction
import belmeria.CreateCollection

/**
 * The receiver type depends on index, and a mismatched pairing throws ClassCastException. Indices
 * 15 to 17 ignore the receiver and return a Boolean.
 */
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
            // kind 3 moved to app.collector.SpeakingBackToNotebookAction (nothing creates it).
            // kind 4 moved to app.collector.SpeakingMicDialogCloseAction (nothing creates it).
            // kind 5 moved to app.collector.SpeakingExitContinueAction (nothing creates it).
            // kind 6 moved to app.collector.SpeakingExitConfirmAction (nothing creates it).
            // kind 7 moved to app.collector.SpeakingAnswerSaveRetryAction (nothing creates it).
            // kind 8 moved to app.collector.SpeakingAnswerSaveExitAction (nothing creates it).
            // kind 9 moved to app.collector.SpeakingMicPermissionSettingsAction (nothing creates it).
            // kind 10 moved to app.collector.SpeakingMicPermissionChangeModeAction (nothing creates it).
            11 -> {
                val r = receiver as BelmeRiaFlashcardViewModel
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
                    r.handleClose()
                }
                unit
            }
            14 -> {
                val r = receiver as BelmeRiaWritingViewModel
                if (r.viewState.value.exitDialog != null) {
                    r.viewState.update { it.copy(exitDialog = null) }
                    r.isClosed = true
                    // Closing is marked and the scope is cancelled before navigation, so no
                    // coroutine from this view model continues.
                    r.scope.cancel()
                    r.analytics.logExitConfirm(r.createSessionResult())
                    r.navigate(ExitSessionAction)
                }
                unit
            }
            // Identifies the thread by name prefix. The match is case-sensitive because ignoreCase
            // is false.
            15 -> Thread.currentThread().name.startsWith("Firebase Background Thread #", false)
            16 -> Thread.currentThread().name.startsWith("Firebase Blocking Thread #", false)
            // True on any thread other than the main thread.
            17 -> !Looper.getMainLooper().isCurrentThread
            // kind 18 moved to app.collector.ProgressDialogDismissAction (nothing creates it).
            19 -> {
                val o = receiver as AddFormViewModel
                // Removing the key drops the pending request, so it is not restored from saved
                // state later.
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
                o.state.update { it.copy(dialog = null) }
                unit
            }
            22 -> {
                val o = receiver as AddStoreViewModel
                o.state.update { it.copy(dialog = CreateCollection(null, false)) }
                unit
            }
            23 -> {
                val o = receiver as ModePickerViewModel
                // Both keys are removed together so a partial request can never be restored.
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
                o.viewState.update { it.copy(hint = null) }
                unit
            }
            // kind 28 moved to app.collector.AddWordsPendingClearAction (nothing creates it).
            else -> {
                val o = receiver as CollectionDetailViewModel
                o.savedStateHandle.remove<Any>("vocab_notebook_collection_detail_pending")
                unit
            }
        }
    }
}
