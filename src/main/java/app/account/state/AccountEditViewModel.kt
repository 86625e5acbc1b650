package app.account.state

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import validation.CredentialValidator
import androidx.lifecycle.viewModelScope
import app.ads6.OfferPriceParser
import app.handlers.MultiCallbackAdapter
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import password.PasswordDataSource
import password.PasswordFailure
import password.PasswordSuccess
import profile.PasswordValid
import profile.ValidationError
import profile.FormError
import profile.PasswordChangeMode

@HiltViewModel
class AccountEditViewModel @Inject constructor(
    val repository: PasswordDataSource,
    val validator: CredentialValidator,
) : ViewModel() {

    /** Starts in change mode with empty fields and no errors. */
    internal val mutableState = MutableStateFlow(
        ChangePasswordUiState(PasswordChangeMode.CHANGE, "", "", "", false, FormError.NONE, false)
    )
    val state: StateFlow<ChangePasswordUiState> = mutableState.asStateFlow()

    /**
     * Default rendezvous channel: send suspends until a collector takes the event, and each event
     * reaches only one collector.
     */
    internal val eventChannel = Channel<ChangePasswordResult>()
    val events = eventChannel.receiveAsFlow()

    /**
     * Flips only logoutOtherDevices; copy keeps every other field as it was.
     */
    fun toggleVisibility() {
        mutableState.value = mutableState.value.copy(logoutOtherDevices = !mutableState.value.logoutOtherDevices)
    }

    /** The screen passes the mode it was opened in before it starts collecting the state. */
    fun setMode(mode: PasswordChangeMode) {
        mutableState.value = mutableState.value.copy(mode = mode)
    }

    // Editing a field clears that field's error; the others keep theirs.
    fun onOldPasswordChanged(text: String) {
        val current = mutableState.value
        mutableState.value = current.copy(oldPassword = text, formError = current.formError.copy(oldPasswordError = null))
    }

    fun onNewPasswordChanged(text: String) {
        val current = mutableState.value
        mutableState.value = current.copy(newPassword = text, formError = current.formError.copy(newPasswordError = null))
    }

    fun onConfirmPasswordChanged(text: String) {
        val current = mutableState.value
        mutableState.value = current.copy(confirmPassword = text, formError = current.formError.copy(confirmPasswordError = null))
    }

    /**
     * Checks the form (the new password passes the app's password rule, validator.validatePassword:
     * not blank, at least MIN_PASSWORD_LENGTH characters; the confirmation equals it), then changes
     * (CHANGE) or creates (CREATE) the password through the password data source. Ignored while a request runs. A
     * refused current password (PasswordValid) marks the old-password field; any other failure is
     * sent as ChangePasswordResult.Failed, and a success as ChangePasswordSuccess.
     */
    fun onSubmit() {
        val current = mutableState.value
        if (current.isSubmitting) return
        val errors = FormError(
            oldPasswordError = null,
            newPasswordError = if (validator.validatePassword(current.newPassword) != null) ValidationError.TOO_SHORT else null,
            confirmPasswordError = if (current.confirmPassword != current.newPassword) ValidationError.MISMATCH else null,
        )
        if (errors != FormError.NONE) {
            mutableState.value = current.copy(formError = errors)
            return
        }
        mutableState.value = current.copy(formError = FormError.NONE, isSubmitting = true)
        viewModelScope.launch {
            val result = repository.fetchPasswordStatus(
                current.mode,
                current.oldPassword,
                current.newPassword,
                current.logoutOtherDevices,
            )
            mutableState.value = mutableState.value.copy(isSubmitting = false)
            when (result) {
                is PasswordSuccess -> eventChannel.send(ChangePasswordSuccess)
                is PasswordFailure ->
                    if (result.error == PasswordValid) {
                        mutableState.value = mutableState.value.copy(
                            formError = FormError(oldPasswordError = ValidationError.PASSWORD_INCORRECT)
                        )
                    } else {
                        eventChannel.send(ChangePasswordResult.Failed(result.error))
                    }
            }
        }
    }

    companion object {
        /** The app's shortest accepted password (validation.CredentialValidator uses the same). */
        const val MIN_PASSWORD_LENGTH = 6
    }
}
