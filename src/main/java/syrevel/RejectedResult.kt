/*
 * Carries the VocabError of a rejected VocabEvent, with equality and hash taken from the error
 * alone.
 */
package syrevel

class RejectedResult(
    val error: VocabError,
) : VocabEvent {
    /**
     * Prints the label Rejected rather than the class name.
     */
    override fun toString(): String = "Rejected(error=$error)"
    override fun hashCode(): Int = error.hashCode()
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RejectedResult) {
            return false
        }
        if (error != other.error) {
            return false
        }
        return true
    }
}
