package app.collector

import android.os.Looper

import app.events.persistence.ContentMappers
import eventlog.SessionEvents
import kotlinx.coroutines.flow.update
import localization.ModePickerArg
import syrevel.SessionType
import syrevel.WordScope
import belmeria.AddFormViewModel
import belmeria.AddStoreViewModel
import belmeria.BelmeRiaAddWordsViewModel
import belmeria.Blocked
import belmeria.CollectionDetailViewModel
import belmeria.CreateCollection
import belmeria.ExitSessionAction
import belmeria.ModePickerViewModel
import belmeria.OpenModeAction
import belmeria.PracticeSettingsAction
import belmeria.ResultPromptHidden
import belmeria.SaveRetryState
import belmeria.BelmeRiaFlashcardViewModel
import belmeria.BelmeRiaWritingViewModel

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
            // (Kind 0, the speaking view model's one-shot save retry, stood here: nothing creates it and
            // BelmeRiaSpeakingViewModel is found nowhere in the tree.)
            1 -> {
                val r = receiver as BelmeRiaFlashcardViewModel
                // Clearing started makes cancelStart run once per start.
                if (r.started) {
                    r.started = false
                    r.cancelStart()
                }
                unit
            }
            2 -> {
                val r = receiver as BelmeRiaWritingViewModel
                // Clearing isReady makes cancelStart run once.
                if (r.isReady) {
                    r.isReady = false
                    r.cancelStart()
                }
                unit
            }
            // (Kinds 3 to 10, another version's speaking-session actions on BelmeRiaSpeakingViewModel -
            // back to the notebook, mic dialog, exit dialog continue/confirm, answer-save retry/exit,
            // mic permission settings/change mode - stood here: nothing creates them and
            // BelmeRiaSpeakingViewModel is found nowhere in the tree.)
            11 -> {
                val r = receiver as BelmeRiaFlashcardViewModel
                if (r.stateOwner.value.exitDialog != null) {
                    r.stateOwner.update { it.copy(exitDialog = null) }
                    r.analytics.logExitContinue(r.buildFlashcardParams())
                }
                unit
            }
            12 -> {
                val r = receiver as BelmeRiaFlashcardViewModel
                if (r.stateOwner.value.exitDialog != null) {
                    r.stateOwner.update { it.copy(exitDialog = null) }
                    // Setting finished stops the pause action in SessionActionHandler index 5 from
                    // acting on this session.
                    r.finished = true
                    r.soundPlayer.stop()
                    r.analytics.logExitConfirm(r.buildFlashcardParams())
                    r.navigate(ExitSessionAction)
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
            // (Kind 18, dismissing a dialog.ProgressDialog, stood here: nothing creates it and that class
            // is found nowhere in the tree.)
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
            25 -> {
                val o = receiver as ModePickerViewModel
                val f = o.uiState
                val pf = f.value as? Blocked
                // Acts only on a Blocked state that still allows more practice. The prompt is
                // hidden before the new session opens, which uses scope ALL with the picker
                // suppressed.
                if (pf != null && pf.canPracticeMore()) {
                    ContentMappers.logResultCtaClick(
                        o.analytics,
                        pf.sessionType,
                        pf.block,
                        "practice_more",
                    )
                    f.value = ResultPromptHidden
                    o.openRecordSession(
                        ModePickerArg(SessionType.PRACTICE, WordScope.ALL).copy(showPicker = false),
                        null,
                    )
                }
                unit
            }
            26 -> {
                val o = receiver as ModePickerViewModel
                val f = o.uiState
                val pf = f.value as? Blocked
                // "Later" only logs the click and hides the prompt.
                if (pf != null) {
                    ContentMappers.logResultCtaClick(
                        o.analytics,
                        pf.sessionType,
                        pf.block,
                        "later",
                    )
                    f.value = ResultPromptHidden
                }
                unit
            }
            27 -> {
                val o = receiver as BelmeRiaWritingViewModel
                o.viewState.update { it.copy(hintDialog = null) }
                unit
            }
            28 -> {
                val o = receiver as BelmeRiaAddWordsViewModel
                o.savedStateHandle.remove<Any>("vocab_notebook_add_words_pending")
                unit
            }
            else -> {
                val o = receiver as CollectionDetailViewModel
                o.savedStateHandle.remove<Any>("vocab_notebook_collection_detail_pending")
                unit
            }
        }
    }
}
