package profile

/** Why an account or password request failed, as shown to the user. */
sealed class AuthError

/** No connection, a timeout or a server (5xx) error. */
object NetworkIssue : AuthError()

/** Any other failure, with the server's message when it sent one. */
data class ErrorMessage(val message: String?) : AuthError()

/** The account still has an active subscription. */
object ActiveSubscription : AuthError()

/** The account has a pending obligation (any other 4xx on that request). */
object PendingObligation : AuthError()

/** Too many attempts; the server answered 429 or TOO_MANY_ATTEMPTS. */
object TooManyAttempts : AuthError()

/** The password check answered with a client error other than too many attempts. */
object PasswordValid : AuthError()

/** The verification code was wrong. */
object InvalidCode : AuthError()
