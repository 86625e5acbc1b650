/*
 * Describes a timeout and flags whether it happened while connecting, with an optional detail and
 * the CallPhase reached.
 */
package app.coroutine.state

/**
 * Request timeout error
 */
data class TimeoutError(
    val isConnectionTimeout: Boolean,
    val detail: String? = null,
    val phase: CallPhase? = null
) : ProcessingException("Timeout error") {
    /**
     * Lists all three fields, for example Timeout(isConnectionTimeout=true, detail=null,
     * phase=null).
     */
    override fun toString(): String =
        "Timeout(isConnectionTimeout=$isConnectionTimeout, detail=$detail, phase=$phase)"
}
