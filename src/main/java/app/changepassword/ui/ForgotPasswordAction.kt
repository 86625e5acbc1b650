/*
 * Runs one dialog action on the fragment's view model, chosen by caseId: submitting the email,
 * accepting the code, going back to the email step, resending, toggling loading, submitting the
 * new password, or dismissing for any other value. Each branch reads a _state snapshot and writes
 * back a copy. The branches that launch work in viewModelScope first set isSubmitting, and they
 * return early while it is already set.
 */
package app.changepassword.ui

import androidx.lifecycle.viewModelScope
import app.callbacks3.ActionCallback
import app.logout.AnswerFeedbackAction
import app.account.state.ForgotPasswordStep
import app.account.state.SubmitEmailCoroutine
import kotlinx.coroutines.launch
import profile.FormError
import profile.PasswordChangeMode
import com.belmevex.heyjapan.utils.helper.GlobalHelper

// caseId selects which of the dialog's actions runs
class ForgotPasswordAction(
    val fragment: ChangePasswordFragment,
    val caseId: Int,
) : ActionCallback {
    override fun execute() {
        when (caseId) {
            0 -> {
                with(fragment.viewModel) {
                    val snapshot = _state.value
                    // A tap while a request is in flight is ignored and leaves state untouched.
                    if (snapshot.isSubmitting) return
                    val email = snapshot.email.trim()
                    if (email.isBlank() || !GlobalHelper.validate(email.trim())) {
                        _state.value = snapshot.copy(showInvalidEmail = true)
                        return
                    }
                    // isSubmitting is written before the launch, so the guard above rejects repeat
                    // taps for as long as it stays true.
                    _state.value = snapshot.copy(showInvalidEmail = false, isSubmitting = true)
                    viewModelScope.launch(block = AnswerFeedbackAction(this, email, null, 25))
                }
            }

            1 -> {
                with(fragment.viewModel) {
                    val snapshot = _state.value
                    // Only blankness is checked here. Any non-blank code moves straight to the
                    // NEW_PASSWORD step.
                    if (snapshot.code.isBlank()) {
                        _state.value = snapshot.copy(showInvalidCode = true)
                        return
                    }
                    _state.value = snapshot.copy(step = ForgotPasswordStep.NEW_PASSWORD)
                }
            }

            2 -> {
                with(fragment.viewModel) {
                    // Any pending saveJob is cancelled before the reset. The reset clears the
                    // code, both code-related flags and the countdown, but it keeps the email.
                    saveJob?.cancel(null)
                    val snapshot = _state.value
                    _state.value = snapshot.copy(
                        step = ForgotPasswordStep.EMAIL,
                        code = "",
                        showInvalidCode = false,
                        isRateLimited = false,
                        resendSeconds = 0
                    )
                }
            }

            3 -> {
                with(fragment.viewModel) {
                    val snapshot = _state.value
                    // Resend proceeds only when the countdown is zero, the user is not rate
                    // limited and nothing is submitting. For example, resendSeconds 12 returns at
                    // once.
                    if (snapshot.resendSeconds != 0 || snapshot.isRateLimited || snapshot.isSubmitting) return
                    _state.value = snapshot.copy(isSubmitting = true)
                    // The snapshot passed here was taken before isSubmitting was set, so it still
                    // holds false.
                    viewModelScope.launch(block = SubmitEmailCoroutine(this, snapshot, null, 0))
                }
            }

            4 -> fragment.viewModel.toggleLoading()
            5 -> fragment.viewModel.toggleLoading()
            6 -> {
                with(fragment.viewModel) {
                    val snapshot = _state.value
                    if (snapshot.isSubmitting) return
                    // CREATE mode is used with an empty old password. Any non-null field error
                    // stores the whole error set for display and stops the submit.
                    val fieldErrors = userRepository.validatePasswords(
                        PasswordChangeMode.CREATE, "", snapshot.newPassword, snapshot.confirmPassword
                    )
                    if (fieldErrors.oldPasswordError != null || fieldErrors.newPasswordError != null || fieldErrors.confirmPasswordError != null) {
                        _state.value = snapshot.copy(formError = fieldErrors)
                        return
                    }
                    // Old errors are cleared before launching, and the launch receives the
                    // pre-submit snapshot.
                    _state.value = snapshot.copy(formError = FormError.NONE, isSubmitting = true)
                    viewModelScope.launch(block = SubmitEmailCoroutine(this, snapshot, null, 1))
                }
            }

            else -> fragment.dismissAllowingStateLoss()
        }
    }
}
