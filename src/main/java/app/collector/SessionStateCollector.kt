/*
 * Applies each value from a session view-model flow to the activity, with branch setting the
 * expected type. Branches 0, 2 and 3 take flashcard, writing and session ui states, branch 1 takes
 * flashcard effects, and any other branch takes session events. A ui state shows and binds its
 * destination, and the session state also syncs the activity's dialogs. A dialog is built when the
 * state asks for it and none is showing, and it is dismissed and its field cleared when the state
 * drops it.
 */
package app.collector

import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaSessionActivity
import belmeria.FlashcardUiState as BelmeRiaFlashcardUiState
import belmeria.FlashcardEffect
import session.SessionEvent as BelmeRiaSessionEvent
import belmeria.BelmeRiaSessionUiState
import belmeria.BelmeRiaWritingUiState
import kotlinx.coroutines.flow.FlowCollector
import vocab.notebook.BelmeRiaBlockedCopy
import vocab.notebook.dialog.BelmeRiaDialog
import vocab.notebook.dialog.BelmeRiaExitDialog

class SessionStateCollector(
    private val activity: BelmeRiaSessionActivity,
    private val branch: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (branch) {
            0 -> {
                // The cast throws ClassCastException if branch is paired with a flow of another
                // type.
                val state = value as BelmeRiaFlashcardUiState
                // showScreen runs only for a non-null destination, but bindDestination below still
                // gets the nullable value on every emission.
                state.destination?.let(activity::showScreen)
                activity.bindDestination(state.destination)
                // The dialog is built through SessionExitDialogFactory case 0; the writing branch
                // below uses case 1.
                activity.showStateDialog(state.exitDialog) { SessionExitDialogFactory(activity, 0)(it) as BelmeRiaExitDialog }
            }
            1 -> {
                // The flashcard view model's effects (Exit, SessionUnavailable) close the screen; it
                // asks for no login.
                value as FlashcardEffect
                // Only the cast reads the value, so every effect kind leads to the same Close
                // event.
                activity.handleEvent(BelmeRiaSessionEvent.Close)
            }
            2 -> {
                val state = value as BelmeRiaWritingUiState
                state.destination?.let(activity::showScreen)
                activity.bindDestination(state.destination)
                activity.showStateDialog(state.exitDialog) { SessionExitDialogFactory(activity, 1)(it) as BelmeRiaExitDialog }
            }
            3 -> {
                val state = value as BelmeRiaSessionUiState
                state.destination?.let(activity::showScreen)
                activity.bindDestination(state.destination)
                // Only the session state also updates the title, and it passes the destination
                // even when it is null.
                activity.updateTitle(state.destination)

                // Exit dialog
                val exitState = state.exitDialog
                if (exitState != null) {
                    val existing = activity.belmeRiaDialog
                    // A dialog that is no longer showing is replaced. One still showing is kept,
                    // so repeated emissions of the same state open no second copy.
                    if (existing == null || !existing.isShowing) {
                        val vm = activity.sessionViewModel()
                        // Both callbacks run SessionDeferredAction, cases 5 and 6, on the view
                        // model read while the dialog is built.
                        val newDialog = BelmeRiaExitDialog(
                            activity,
                            exitState,
                            { SessionDeferredAction(vm, 5).invoke() },
                            { SessionDeferredAction(vm, 6).invoke() },
                        )
                        newDialog.show()
                        // Keeping the dialog on the activity lets later emissions find it to keep
                        // or dismiss.
                        activity.belmeRiaDialog = newDialog
                    }
                } else {
                    activity.belmeRiaDialog?.let {
                        // onDismissed is cleared first so that a dismissal caused by the state
                        // going null does not run that callback.
                        it.onDismissed = null
                        it.dismiss()
                    }
                    // The field is cleared even when no dialog existed, so the next non-null exit
                    // state builds a fresh dialog.
                    activity.belmeRiaDialog = null
                }

                // Save retry dialog
                if (state.saveRetry != null) {
                    val existing = activity.saveRetryDialog
                    if (existing == null || !existing.isShowing) {
                        val vm = activity.sessionViewModel()
                        // The session-blocked notice: its button retries the save, closing it exits.
                        val newDialog = BelmeRiaDialog(
                            activity,
                            BelmeRiaBlockedCopy(R.string.error_generic, R.string.no_internet_connection_please_try_again),
                            true,
                            SessionDeferredAction(vm, 7),
                            SessionDeferredAction(vm, 8),
                        )
                        newDialog.show()
                        activity.saveRetryDialog = newDialog
                    }
                } else {
                    // No callback is cleared before this dismissal, unlike for the exit and
                    // review-done dialogs.
                    activity.saveRetryDialog?.dismiss()
                    activity.saveRetryDialog = null
                }

                // Mic permission dialog
                if (state.micDialog) {
                    val existing = activity.micPermissionDialog
                    if (existing == null || !existing.isShowing) {
                        // The microphone dialog as the screen's ShowMicPermissionDialog event opens
                        // it: its button opens the app's settings.
                        val newDialog = BelmeRiaDialog(activity) { activity.handleEvent(BelmeRiaSessionEvent.OpenAppSettings) }
                        newDialog.show()
                        activity.micPermissionDialog = newDialog
                    }
                } else {
                    // A false micDialog closes any open microphone dialog and drops the reference.
                    activity.micPermissionDialog?.dismiss()
                    activity.micPermissionDialog = null
                }

                // Review done dialog
                if (state.reviewDoneDialog) {
                    val existing = activity.reviewDoneDialog
                    if (existing == null || !existing.isShowing) {
                        val vm = activity.sessionViewModel()
                        // The action runs SessionDeferredAction case 3, and the dismissal calls
                        // onReviewDoneDismissed on the view model.
                        val newDialog = BelmeRiaDialog(
                            activity,
                            SessionDeferredAction(vm, 3),
                            vm::onReviewDoneDismissed,
                        )
                        newDialog.show()
                        activity.reviewDoneDialog = newDialog
                    }
                } else {
                    activity.reviewDoneDialog?.let {
                        // Clearing dismissListener first keeps this dismissal, which the state
                        // caused, from running the listener.
                        it.dismissListener = null
                        it.dismiss()
                    }
                    activity.reviewDoneDialog = null
                }
            }
            else -> {
                // The session view model's events.
                val state = value as BelmeRiaSessionEvent
                // Branch 4, as SessionFlowObserver passes it, ends here, and each event goes to
                // handleEvent unchanged.
                activity.handleEvent(state)
            }
        }
    }
}
