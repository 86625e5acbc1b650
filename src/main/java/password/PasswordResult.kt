package password

import profile.AuthError

/** Outcome of a password request: the data on success, or the error to show. */
sealed class PasswordResult {
    /** [onSuccess] with the data of a success, or [onFailure] with the error of a failure. */
    inline fun <R> fold(onSuccess: (Any?) -> R, onFailure: (AuthError) -> R): R = when (this) {
        is PasswordSuccess -> onSuccess(data)
        is PasswordFailure -> onFailure(error)
    }
}

/** [data] is the request's value: the password mode for a status fetch, Unit otherwise. */
data class PasswordSuccess(val data: Any?) : PasswordResult()

data class PasswordFailure(val error: AuthError) : PasswordResult()
