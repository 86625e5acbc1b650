/*
 * Turns ApiResult emissions from the auth view models into loading and outcome calls on
 * AuthBottomSheet. The action code picks the flow being handled: 0 is email sign-in, 1 is Google
 * sign-in, 2 is email sign-up, and any other code is Google sign-up. In every branch, IdleState
 * turns the matching spinner on, and Success or Failure turns it off before reporting. The Google
 * branches also set their view model's state back to null once a result arrives. Other ApiResult
 * subtypes are ignored.
 */
package app.auth.listeners

import app.coroutine.state.ApiResult
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import app.coroutine.state.IdleState
import app.coroutine.state.Failure
import app.coroutine.state.NoConnectionError
import app.coroutine.state.Success
import app.coroutine.state.TimeoutError
import com.belmevex.heyjapan.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * action is fixed per instance, so each collected flow needs its own collector built with the
 * matching code.
 */
class AuthStateCollector(private val host: AuthBottomSheet, private val action: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (action) {
            // IdleState is treated here as the request being in flight, so it switches the sign-in
            // form spinner on.
            0 -> when (val state = value as ApiResult<*>) {
                is IdleState -> host.setSignInLoading(true)
                is Success -> { host.setSignInLoading(false); host.onAuthSuccess(R.string.logged_in_success, showSignUpNote = false, method = app.auth6.AuthMethod.EMAIL) }
                is Failure -> { host.setSignInLoading(false); host.handleSubmitError(state.exception, false) }
                else -> Unit
            }
            // After a Google result, googleLoginState is set to null so the handled result is not
            // kept in the view model. Sign-in failures always pass isSettings = true, while the
            // Google sign-up branch passes it only when the current screen is SIGN_UP_ENTRY.
            1 -> when (val state = value as ApiResult<*>) {
                is IdleState -> host.setEntryLoading(true)
                is Success -> { host.signInViewModel.googleLoginState.value = null; host.setEntryLoading(false); host.onAuthSuccess(R.string.logged_in_success, showSignUpNote = false, method = app.auth6.AuthMethod.GOOGLE) }
                is Failure -> { host.signInViewModel.googleLoginState.value = null; host.setEntryLoading(false); host.onAuthFailure(state.exception, AuthFormMode.SIGN_IN, isSettings = true) }
                else -> Unit
            }
            // Email sign-up has its own failure mapping instead of going through onAuthFailure,
            // and the Success call passes showSignUpNote = true.
            2 -> when (val state = value as ApiResult<*>) {
                is IdleState -> host.setSignUpLoading(true)
                is Success -> { host.setSignUpLoading(false); host.onAuthSuccess(R.string.logged_in_success_sign_up, showSignUpNote = true, method = app.auth6.AuthMethod.EMAIL) }
                is Failure -> {
                    // The spinner goes off before the error is classified, so it stops for every
                    // failure kind.
                    host.setSignUpLoading(false)
                    // Example: an HttpError with code 403 clears the posted text and posts
                    // already_logged_in_message, with no error shown. Code 500 clears the message
                    // and shows register_failed. A GenericError first goes to handleSignUpError,
                    // and register_failed appears only if that returns false.
                    when (val e = state.exception) {
                        is HttpError -> if (e.code == 403) { host.signUpViewModel.postText(null); host.signUpViewModel.postMessage(host.getString(R.string.already_logged_in_message)) } else { host.signUpViewModel.postMessage(null); host.showError(host.getString(R.string.register_failed)) }
                        is NoConnectionError, is TimeoutError -> { host.signUpViewModel.postMessage(null); host.showError(host.getString(R.string.no_connection)) }
                        is GenericError -> if (!host.handleSignUpError(e.reason)) { host.signUpViewModel.postMessage(null); host.showError(host.getString(R.string.register_failed)) }
                        else -> { host.signUpViewModel.postMessage(null); host.showError(host.getString(R.string.register_failed)) }
                    }
                }
                else -> Unit
            }
            else -> when (val state = value as ApiResult<*>) {
                is IdleState -> host.setEntryLoading(true)
                is Success -> { host.signUpViewModel.googleRegisterState.value = null; host.setEntryLoading(false); host.onAuthSuccess(R.string.logged_in_success, showSignUpNote = true, method = app.auth6.AuthMethod.GOOGLE) }
                is Failure -> { host.signUpViewModel.googleRegisterState.value = null; host.setEntryLoading(false); host.onAuthFailure(state.exception, AuthFormMode.SIGN_UP, isSettings = host.currentScreen == ChallengeState.SIGN_UP_ENTRY) }
                else -> Unit
            }
        }
    }
}
