/*
 * Immutable snapshot of the change-password form: the entered passwords, the logout-other-devices
 * choice, the form error and whether a submit is in progress.
 */
package app.account.state

import profile.FormError
import profile.PasswordChangeMode

data class ChangePasswordUiState(
    val mode: PasswordChangeMode,
    val oldPassword: String,
    val newPassword: String,
    val confirmPassword: String,
    val logoutOtherDevices: Boolean,
    val formError: FormError,
    val isSubmitting: Boolean,
)
