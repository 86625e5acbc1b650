package profile

import profile.ValidationError

/**
 * Field errors of a password form (current, new and confirmation password); a null field has no
 * error. [NONE] is the form without errors.
 */
data class FormError(
    val oldPasswordError: ValidationError? = null,
    val newPasswordError: ValidationError? = null,
    val confirmPasswordError: ValidationError? = null,
) {
    companion object {
        @JvmField
        val NONE = FormError()
    }
}
