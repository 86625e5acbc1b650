/*
 * Suspends the caller while it streams the view model's state (caseId 0) and events (caseId 1)
 * into ForgotPasswordFlowCollector. It also runs a block each time the view lifecycle reaches
 * STARTED and cancels it below that.
 */
package app.changepassword.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import vocab.notebook.ui.BackgroundTaskContinuation

suspend fun collectSubmitState(fragment: ChangePasswordFragment) {
    with(fragment.viewModel) {
        state.collect(ForgotPasswordFlowCollector(fragment, 0))
    }
}

suspend fun collectEvents(fragment: ChangePasswordFragment) {
    with(fragment.viewModel) {
        events.collect(ForgotPasswordFlowCollector(fragment, 1))
    }
}

suspend fun collectLifecycle(fragment: ChangePasswordFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, BackgroundTaskContinuation(fragment, null, 22))
}
