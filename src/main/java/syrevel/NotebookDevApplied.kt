/*
 * Records one applied operation by its index, op name and updated count, as an element of
 * NotebookDevState.applied.
 */
package syrevel

class NotebookDevApplied(
    val index: Int,
    val op: String,
    val updatedCount: Int,
) {
    /**
     * The printed label is BelmeRiaDevStateApplied.
     */
    override fun toString(): String = "BelmeRiaDevStateApplied(index=$index, op=$op, updatedCount=$updatedCount)"
    /**
     * For index 1, an op whose hash is h and updatedCount 3, the result is (31 + h) * 31 + 3,
     * since an Int hashes to its own value.
     */
    override fun hashCode(): Int = ((index.hashCode() * 31 + op.hashCode()) * 31) + updatedCount.hashCode()
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NotebookDevApplied) {
            return false
        }
        if (index != other.index) {
            return false
        }
        if (op != other.op) {
            return false
        }
        if (updatedCount != other.updatedCount) {
            return false
        }
        return true
    }
}
