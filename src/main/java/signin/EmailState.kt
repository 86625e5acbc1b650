package signin

/**
 * State of the email sign-in dialog: idle, sending, an invalid input with its [Invalid.message],
 * a failed step (network failure, HTTP code or other detail), or signed in.
 */
sealed interface EmailState {
    data object EmailIdle : EmailState

    data object EmailSending : EmailState

    data class Invalid(val message: String) : EmailState

    /** [httpCode] is null when no HTTP response came back; [detail] is the error text, if any. */
    data class Failed(
        val step: AuthStep,
        val isNetwork: Boolean,
        val httpCode: Int?,
        val detail: String?,
    ) : EmailState

    data object EmailSent : EmailState
}
