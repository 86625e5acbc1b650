package app.account.state

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The forgot-password screen's request coroutines (ForgotPasswordAction), in the compiled
 * suspend-lambda shape (captures, completion, kind): kind 0 re-sends the reset code for the
 * state's email (the step stays where it is), any other kind submits the new password.
 */
class SubmitEmailCoroutine(
    private val viewModel: ProfileViewModel,
    private val state: ForgotPasswordUiState,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> viewModel.verifyEmail(state)
            else -> viewModel.submitReset(state)
        }
    }
}
