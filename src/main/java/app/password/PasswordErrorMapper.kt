/*
 * Turns a failed request's ProcessingException into an AuthError, with rules picked by the integer
 * kind given at construction. Kinds 0 and 1 read the HTTP error body through the repository's
 * parseErrorBody and check the 4xx range. Any other kind only checks for status 429. Every case it
 * does not match falls back to repository.mapException. PasswordRepository passes instances to its
 * mapResponse as the failure mapper.
 */
package app.password

import app.coroutine.state.HttpError
import app.coroutine.state.ProcessingException
import profile.ActiveSubscription
import profile.AuthError
import profile.PasswordValid
import profile.PendingObligation
import profile.TooManyAttempts

class PasswordErrorMapper(
    private val repository: PasswordRepository,
    private val kind: Int
) : (ProcessingException) -> AuthError {
    // kind selects which request's error rules apply
    override fun invoke(exception: ProcessingException): AuthError {
        when (kind) {
            0 -> {
                val error = exception as? HttpError ?: return repository.mapException(exception)
                val code = repository.parseErrorBody(error)?.errorCode
                // The body code is checked before the status range, so a 4xx whose body says
                // ACTIVE_SUBSCRIPTION gives ActiveSubscription, while a 404 with an empty body
                // gives PendingObligation.
                if (code == "ACTIVE_SUBSCRIPTION") {
                    return ActiveSubscription
                }
                if (code == "PENDING_OBLIGATION" || error.code in PasswordRepository.CLIENT_ERROR_RANGE) {
                    return PendingObligation
                }
                return repository.mapException(exception)
            }
            1 -> {
                val error = exception as? HttpError ?: return repository.mapException(exception)
                if (repository.parseErrorBody(error)?.errorCode == "TOO_MANY_ATTEMPTS") {
                    return TooManyAttempts
                }
                // A 400 or 422 whose body lacks TOO_MANY_ATTEMPTS becomes PasswordValid; a 5xx
                // goes on to mapException.
                if (error.code in PasswordRepository.CLIENT_ERROR_RANGE) {
                    return PasswordValid
                }
                return repository.mapException(exception)
            }
            else -> {
                val error = exception as? HttpError
                return if (error != null && error.code == 429) TooManyAttempts else repository.mapException(exception)
            }
        }
    }
}
