package app.account.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads6.OfferPriceParser
import app.animation3.LottieCacheHelper
import app.delegate.DelegateHandler
import app.sort.CallbackAdapter
import profile.ProfileFailure
import profile.ProfileResult
import profile.ProfileSuccess
import kotlinx.coroutines.Job
import profile.FormError
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import profile.InvalidCode
import profile.TooManyAttempts
import validation.CredentialValidator as NameValidator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named

@HiltViewModel
class ProfileViewModel @Inject constructor(
    @Named("session") val session: DelegateHandler,
    @Named("password_reset") private val accountRepository: CallbackAdapter,
    @Named("password_reset") private val remoteSource: LottieCacheHelper,
    val userRepository: OfferPriceParser,
    private val nameValidator: NameValidator,
) : ViewModel() {

    /** Starts at the email step with empty fields, no warnings and no error. */
    val _state = MutableStateFlow(
        ForgotPasswordUiState(
            ForgotPasswordStep.EMAIL, "", "", "", "", false, false, false, false, 0, FormError.NONE, false,
        )
    )
    val state: StateFlow<ForgotPasswordUiState> = _state.asStateFlow()

    private val eventChannel = Channel<ForgotPasswordEvent>()
    val events = eventChannel.receiveAsFlow()

    internal var saveJob: Job? = null

    internal suspend fun verifyEmail(current: ForgotPasswordUiState) {
        // The email is trimmed before the request; passing a null step tells handleResult to keep
        // the current step.
        val result = accountRepository.requestReset(current.email.trim())
        // The submitting flag is cleared before the result is handled, so it resets on success and
        // failure alike.
        _state.value = _state.value.copy(isSubmitting = false)
        handleResult(result, null)
    }

    /**
     * The email step's submit: asks for a reset code for [email] and, once it is sent, moves on to
     * the CODE step (failures stay on the email step, as [handleResult] reports them).
     */
    internal suspend fun requestCode(email: String) {
        val result = accountRepository.requestReset(email)
        _state.value = _state.value.copy(isSubmitting = false)
        handleResult(result, ForgotPasswordStep.CODE)
    }

    internal suspend fun submitReset(current: ForgotPasswordUiState) {
        val result = remoteSource.updatePasswordMode(
            email = current.email,
            code = current.code,
            newPassword = current.newPassword,
            logoutOtherDevices = current.logoutOtherDevices,
        )
        _state.value = _state.value.copy(isSubmitting = false)
        when (result) {
            is ProfileSuccess -> _state.value = _state.value.copy(step = ForgotPasswordStep.SUCCESS)
            is ProfileFailure -> {
                // An invalid code sends the user back to the CODE step with the warning shown;
                // every error still emits RequestFailed.
                if (result.error is InvalidCode) {
                    _state.value = _state.value.copy(step = ForgotPasswordStep.CODE, showInvalidCode = true)
                }
                eventChannel.send(ForgotPasswordEvent.RequestFailed(result.error))
            }
        }
    }

    private suspend fun handleResult(result: ProfileResult, onSuccessStep: ForgotPasswordStep?) {
        when (result) {
            is ProfileSuccess -> {
                _state.value = _state.value.copy(
                    step = onSuccessStep ?: _state.value.step,
                    isRateLimited = false,
                )

                // Cancelling the previous timer keeps only one reset pending; a later TooManyAttempts
                // restarts the full 7-second window.
                saveJob?.cancel()
                saveJob = viewModelScope.launch {
                    delay(7.seconds)
                    _state.value = _state.value.copy(isRateLimited = false)
                }
            }
            is ProfileFailure -> {
                // Only TooManyAttempts sets the flag; it clears itself 7 seconds later unless a newer
                // result replaces the timer.
                if (result.error is TooManyAttempts) {
                    _state.value = _state.value.copy(isRateLimited = true)
                    saveJob?.cancel()
                    saveJob = viewModelScope.launch {
                        delay(7.seconds)
                        _state.value = _state.value.copy(isRateLimited = false)
                    }
                }
                eventChannel.send(ForgotPasswordEvent.RequestFailed(result.error))
            }
        }
    }

    /** The new-password field's text; its earlier error is cleared until the next submit. */
    fun onNewPasswordChanged(text: String) {
        val current = _state.value
        _state.value = current.copy(newPassword = text, formError = current.formError.copy(newPasswordError = null))
    }

    /** The confirmation field's text; its earlier error is cleared until the next submit. */
    fun onConfirmPasswordChanged(text: String) {
        val current = _state.value
        _state.value = current.copy(confirmPassword = text, formError = current.formError.copy(confirmPasswordError = null))
    }

    fun toggleLoading() {
        _state.value = _state.value.copy(logoutOtherDevices = !_state.value.logoutOtherDevices)
    }
}
