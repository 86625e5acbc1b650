/*
 * Runs one long-lived collection for the auth sheet, chosen by caseIndex. Cases 0 to 3 collect a
 * sign-in or sign-up flow and pass each value to the matching apply method on the fragment. Any
 * other index reruns applySignInResult each time the view lifecycle reaches STARTED.
 */
package app.auth.listeners

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal class StateCollector(
    private val fragment: AuthBottomSheet,
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = when (caseIndex) {
        // collect suspends until the calling coroutine is cancelled, so each instance needs its
        // own coroutine.
        0 -> fragment.signInViewModel.email.collect {
            fragment.applyEmailError(it)
        }

        1 -> fragment.signInViewModel.password.collect {
            fragment.applyLoginPasswordError(it)
        }

        2 -> fragment.signUpViewModel.mutablePassword.collect {
            fragment.applySignUpPasswordError(it)
        }

        3 -> fragment.signUpViewModel.resultFlow.collect {
            fragment.applySignUpResult(it)
        }

        else -> fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // repeatOnLifecycle cancels this block when the view drops below STARTED and restarts
            // it on the next start, so it can run many times.
            fragment.applySignInResult()
        }
    }
}
