package app.pronunciation3

/** Outcome of a course-pronunciation request: [RedirectSuccess] with its value or [RedirectFailure] with its error. */
sealed interface RedirectOutput<out T> {

    /**
     * Kind of a content error (a row of the content tab), by position: a missing expected word, an
     * extra word said after the preceding one, or a word said in place of the expected one.
     */
    enum class Type {
        MISSING,
        EXTRA,
        SUBSTITUTION,
    }
}

data class RedirectSuccess<out T>(val value: T) : RedirectOutput<T>

/** [error] says what went wrong (a network, server, expiry or session error object). */
data class RedirectFailure(val error: Any) : RedirectOutput<Nothing>
