package password

import profile.AuthError

/** Outcome of a password request: the data on success, or the error to show. */
sealed class PasswordResult

/** [data] is the request's value: the password mode for a status fetch, Unit otherwise. */
data class PasswordSuccess(val data: Any?) : PasswordResult()

data class PasswordFailure(val error: AuthError) : PasswordResult()
