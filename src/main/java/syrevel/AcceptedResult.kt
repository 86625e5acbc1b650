/*
 * Carries the fields of an accepted VocabEvent and gives it value equality, so two results with
 * the same seven fields compare equal and hash alike.
 */
package syrevel

class AcceptedResult(
    val trialRemaining: Int?,
    val trialConsumed: Boolean,
    val markDoneApplied: Boolean,
    val duplicate: Boolean,
    val trialUnlimited: Boolean,
    val trialLimit: Int?,
    val trialUsed: Int?,
) : VocabEvent {
    /**
     * Prints the label Accepted rather than the class name.
     */
    override fun toString(): String = "Accepted(trialRemaining=$trialRemaining, trialConsumed=$trialConsumed, markDoneApplied=$markDoneApplied, duplicate=$duplicate, trialUnlimited=$trialUnlimited, trialLimit=$trialLimit, trialUsed=$trialUsed)"
    /**
     * Folds the seven fields left to right, multiplying the running value by 31 before adding each
     * one; a null trial count adds 0, the same step value a count of 0 gives, though equals still
     * tells them apart.
     */
    override fun hashCode(): Int = (((((((trialRemaining?.hashCode() ?: 0) * 31 + trialConsumed.hashCode()) * 31 + markDoneApplied.hashCode()) * 31 + duplicate.hashCode()) * 31 + trialUnlimited.hashCode()) * 31 + (trialLimit?.hashCode() ?: 0)) * 31) + (trialUsed?.hashCode() ?: 0)
    /**
     * Compares the same seven fields that hashCode uses and returns false at the first mismatch; a
     * null count equals only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AcceptedResult) {
            return false
        }
        if (trialRemaining != other.trialRemaining) {
            return false
        }
        if (trialConsumed != other.trialConsumed) {
            return false
        }
        if (markDoneApplied != other.markDoneApplied) {
            return false
        }
        if (duplicate != other.duplicate) {
            return false
        }
        if (trialUnlimited != other.trialUnlimited) {
            return false
        }
        if (trialLimit != other.trialLimit) {
            return false
        }
        if (trialUsed != other.trialUsed) {
            return false
        }
        return true
    }
}
