package app.collector

import app.adapter.MultiActionHandler
import app.ui.binding.ObserverWrapper
import com.bumptech.glide.UiHelpers2
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaSessionActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel.BelmeRiaFlashcardUiState
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel.BelmeRiaSessionEvent
import belmeria.BelmeRiaSessionUiState
import belmeria.BelmeRiaWritingUiState
import kotlinx.coroutines.flow.FlowCollector
import vocab.notebook.dialog.StudyHomeFragment
import vocab.notebook.dialog.BelmeRiaDialog
import vocab.notebook.dialog.BelmeRiaExitDialog
import vocab.notebook.dialog.BelmeRiaSaveDialog

class SessionStateCollector(
    private val activity: BelmeRiaSessionActivity,
    private val branch: Int,
) : FlowCollector<Any?> {
    /**
     * branch picks the state type the value is cast to, so it must match the flow it collects; a
     * mismatched pair throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (branch) {
            0 -> {
                val state = value as BelmeRiaFlashcardUiState
                // navigateTo runs only for a non-null destination, but bindDestination below still
                // gets the nullable value on every emission.
                state.destination?.let(activity::navigateTo)
                activity.bindDestination(state.destination)
                activity.observeExitDialog(state.exitDialog, GamificationFragment(activity, 0))
            }
            1 -> {
                val state = value as BelmeRiaSessionEvent
                val vm = activity.flashcardViewModel()
                activity.renderLogin(state, vm::onLoginDismissed, BackAction(activity, 5))
            }
            2 -> {
                val state = value as BelmeRiaWritingUiState
                state.destination?.let(activity::navigateTo)
                activity.bindDestination(state.destination)
                activity.observeExitDialog(state.exitDialog, GamificationFragment(activity, 1))
            }
            3 -> {
                val state = value as BelmeRiaSessionUiState
                state.destination?.let(activity::navigateTo)
                activity.bindDestination(state.destination)
                activity.updateTitle(state.destination)

                // Exit dialog
                val exitState = state.exitDialog
                // Every dialog below follows one rule: while its state is set, a dialog is built
                // only if none is held or the held one is no longer showing, so repeated emissions
                // of the same state never stack a second copy.
                if (exitState != null) {
                    val existing = activity.exitDialog
                    if (existing == null || !existing.isShowing) {
                        val vm = activity.sessionViewModel()
                        val newDialog = BelmeRiaExitDialog(
                            activity,
                            exitState,
                            vm::onExitContinue,
                            vm::onExitConfirm,
                        )
                        newDialog.show()
                        // The reference is stored after show, and the isShowing check means a
                        // user-dismissed dialog is rebuilt on the next emission if the state is
                        // still set.
                        activity.exitDialog = newDialog
                    }
                } else {
                    activity.exitDialog?.let {
                        // dismissCallback is cleared first so that a dismissal caused by the state
                        // going null does not run that callback.
                        it.dismissCallback = null
                        it.dismiss()
                    }
                    activity.exitDialog = null
                }

                // Save retry dialog
                if (state.saveRetry != null) {
                    val existing = activity.saveRetryDialog
                    if (existing == null || !existing.isShowing) {
                        val vm = activity.sessionViewModel()
                        val newDialog = BelmeRiaSaveDialog(
                            activity,
                            vm::onSaveRetry,
                            vm::onSaveExit,
                        )
                        newDialog.show()
                        activity.saveRetryDialog = newDialog
                    }
                } else {
                    // No callback is cleared here, so dismissing this dialog keeps whatever
                    // dismiss behaviour it has.
                    activity.saveRetryDialog?.dismiss()
                    activity.saveRetryDialog = null
                }

                // Mic permission dialog
                if (state.micDialog) {
                    val existing = activity.micPermissionDialog
                    if (existing == null || !existing.isShowing) {
                        val vm = activity.sessionViewModel()
                        val newDialog = StudyHomeFragment(
                            activity, 2131169156,
                            8, "BelmeRiaMicPermissionDialog",
                        )
                        // The cast assumes this layout's binding is an ObserverWrapper; any other
                        // binding throws here.
                        val binding = newDialog.binding as ObserverWrapper
                        UiHelpers2.setDoubleCardBackground(binding.openSettingsButton)
                        binding.openSettingsButton.setOnClick(MultiActionHandler(vm::onMicOpenSettings, 24))
                        binding.changeModeButton.setOnClick(MultiActionHandler(vm::onMicChangeMode, 25))
                        newDialog.show()
                        activity.micPermissionDialog = newDialog
                    }
                } else {
                    activity.micPermissionDialog?.dismiss()
                    activity.micPermissionDialog = null
                }

                // Review done dialog
                if (state.reviewDoneDialog) {
                    val existing = activity.reviewDoneDialog
                    if (existing == null || !existing.isShowing) {
                        val vm = activity.sessionViewModel()
                        val newDialog = BelmeRiaDialog(
                            activity,
                            vm::onReviewDoneBackNotebook,
                            vm::onReviewDoneDismissed,
                        )
                        newDialog.show()
                        activity.reviewDoneDialog = newDialog
                    }
                } else {
                    // Same order as the exit dialog: the callback is cleared before dismissing,
                    // then the reference is dropped.
                    activity.reviewDoneDialog?.let {
                        it.dismissCallback = null
                        it.dismiss()
                    }
                    activity.reviewDoneDialog = null
                }
            }
            else -> {
                // Branches 1 and 4 both cast to BelmeRiaSessionEvent, but only 1 goes through
                // renderLogin with the flashcard view model.
                val state = value as BelmeRiaSessionEvent
                activity.handleLoginState(state)
            }
        }
    }
}
