package app.account.state

import profile.AuthError

/**
 * Sealed, so a when over results must cover every subclass.
 */
sealed class ForgotPasswordResult {

    data class Failed(val error: AuthError) : ForgotPasswordResult()
}
