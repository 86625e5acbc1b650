/*
 * Wraps an optional underlying throwable under the fixed message "Network error".
 */
package app.coroutine.state

/**
 * Network-related errors
 */
data class NetworkError(val causes: Throwable?) : ProcessingException("Network error") {
    override fun toString(): String = "Network(causes=$causes)"
}
