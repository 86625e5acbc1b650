package profile

/**
 * Field errors of the change/create password form (FormError): the current password was refused,
 * the new one is too short or too weak, or the confirmation does not match it.
 */
enum class ValidationError {
    PASSWORD_INCORRECT,
    TOO_SHORT,
    TOO_WEAK,
    MISMATCH,
}
