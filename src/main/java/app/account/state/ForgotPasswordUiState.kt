/*
 * Immutable state of the forgot-password flow: the current step, the entered fields, validity
 * flags for email and code, rate-limit status, a resend countdown in seconds and submit progress.
 */
package app.account.state

import profile.FormError

data class ForgotPasswordUiState(
    val step: ForgotPasswordStep,
    val email: String,
    val code: String,
    val newPassword: String,
    val confirmPassword: String,
    val logoutOtherDevices: Boolean,
    val showInvalidEmail: Boolean,
    val showInvalidCode: Boolean,
    val isRateLimited: Boolean,
    val resendSeconds: Int,
    val formError: FormError,
    val isSubmitting: Boolean,
)
