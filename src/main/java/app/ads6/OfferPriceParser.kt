package app.ads6

import profile.FormError
import profile.PasswordChangeMode
import profile.ValidationError

/**
 * One wrapper that several repositories share, each around its own [delegate]: the user and
 * account repository the profile and password screens receive, and the course progress source
 * of the course view models. Callers cast [delegate] to the type they put in. Written from its
 * callers; the members that only some roles use are added with those roles.
 */
class OfferPriceParser(@JvmField val delegate: Any?) {

    /**
     * The user repository's check of a password form, done locally before any request: in CHANGE
     * mode a blank current password is refused, the new password follows the app's password rule
     * (not blank, at least 6 characters) and the confirmation must equal it.
     */
    fun validatePasswords(
        mode: PasswordChangeMode,
        oldPassword: String,
        newPassword: String,
        confirmPassword: String,
    ): FormError = FormError(
        oldPasswordError = if (mode == PasswordChangeMode.CHANGE && oldPassword.isBlank()) ValidationError.PASSWORD_INCORRECT else null,
        newPasswordError = if (newPassword.isBlank() || newPassword.length < 6) ValidationError.TOO_SHORT else null,
        confirmPasswordError = if (confirmPassword != newPassword) ValidationError.MISMATCH else null,
    )
}
