/*
 * Carries a free-text reason as a ProcessingException for failures with no more specific type.
 */
package app.coroutine.state

// ============================================================================
// Generic Error
// ============================================================================

/**
 * Generic error for unspecified issues
 */
data class GenericError(val reason: String) : ProcessingException(reason) {
    /**
     * Prints only the reason, for example Generic(reason=offline).
     */
    override fun toString(): String = "Generic(reason=$reason)"
}
