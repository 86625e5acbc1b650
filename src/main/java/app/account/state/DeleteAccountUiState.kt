/*
 * Immutable state of the delete-account flow: the current step, the reason text, a submit flag and
 * an optional AuthError.
 */
package app.account.state

import profile.AuthError

data class DeleteAccountUiState(
    val step: DeleteAccountStep,
    val reason: String,
    val isSubmitting: Boolean,
    val failure: AuthError?,
)
