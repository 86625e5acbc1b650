/*
 * Signals missing connectivity, with an overridable default used as the exception message.
 */
package app.coroutine.state

/**
 * No internet connection available
 */
data class NoConnectionError(
    val messages: String = "No internet connection"
) : ProcessingException(messages) {
    override fun toString(): String = "NoConnection(messages=$messages)"
}
