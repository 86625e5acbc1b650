package auth2

import app.auth.listeners.AuthFormMode
import app.coroutine.state.ProcessingException

/** The one-off events of the auth sheet's entry screen that AuthBottomSheet collects from [AuthViewModel.uiEvent]. */
sealed class AuthUiEvent {
    /** The entry screen's (Google) spinner on or off. */
    data class EntryLoading(val isLoading: Boolean) : AuthUiEvent()

    /** A failed request of [flow]; [isSettings] as AuthBottomSheet.onAuthFailure takes it. */
    data class Failure(val error: ProcessingException, val flow: AuthFormMode, val isSettings: Boolean) : AuthUiEvent()
}
