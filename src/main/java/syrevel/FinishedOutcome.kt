/*
 * Wraps a final BelmeRiaWhackState as a HasState, with equality and hash taken entirely from that
 * state.
 */
package syrevel

class FinishedOutcome(
    override val state: BelmeRiaWhackState,
) : HasState {
    override fun toString(): String = "Finished(state=$state)"
    /**
     * Reuses the state's own hash, so it agrees with equals exactly as far as the state's equals
     * and hashCode agree.
     */
    override fun hashCode(): Int = state.hashCode()
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FinishedOutcome) {
            return false
        }
        if (state != other.state) {
            return false
        }
        return true
    }
}
