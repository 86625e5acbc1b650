package app.account.state

import profile.AuthError

/**
 * One-off events of the forgot-password sheet. Sealed, so a when over events must cover every
 * subclass.
 */
sealed class ForgotPasswordEvent {

    /** A request failed; the sheet shows [error] as a toast. */
    data class RequestFailed(val error: AuthError) : ForgotPasswordEvent()

    /** The sheet closes itself. */
    data object Close : ForgotPasswordEvent()
}
