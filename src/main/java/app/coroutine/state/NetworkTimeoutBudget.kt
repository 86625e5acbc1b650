/*
 * Holds connect, read, write and overall limits in milliseconds, and totalMs may be null.
 */
package app.coroutine.state

data class NetworkTimeoutBudget(
    val connectMs: Long,
    val readMs: Long,
    val writeMs: Long,
    val totalMs: Long?
)
