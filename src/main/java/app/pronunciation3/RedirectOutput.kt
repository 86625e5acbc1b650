package app.pronunciation3

/** Outcome of a course-pronunciation request: [RedirectSuccess] with its value or [RedirectFailure] with its error. */
sealed interface RedirectOutput<out T>

data class RedirectSuccess<out T>(val value: T) : RedirectOutput<T>

/** [error] says what went wrong (a network, server, expiry or session error object). */
data class RedirectFailure(val error: Any) : RedirectOutput<Nothing>
