/*
 * Groups a server day, the applied and rejected operation lists, an optional account and the words
 * list, with a flag for whether words was cut short, and compares these groups by value.
 */
package syrevel

class NotebookDevState(
    val serverDay: String?,
    val applied: ArrayList<NotebookDevApplied>,
    val rejected: ArrayList<RejectedOp>,
    val account: NotebookDevAccount?,
    val words: ArrayList<MistakeWord>,
    val wordsTruncated: Boolean,
) {
    /**
     * The printed label is BelmeRiaDevState.
     */
    override fun toString(): String = "BelmeRiaDevState(serverDay=$serverDay, applied=$applied, rejected=$rejected, account=$account, words=$words, wordsTruncated=$wordsTruncated)"
    override fun hashCode(): Int = (((((serverDay?.hashCode() ?: 0) * 31 + applied.hashCode()) * 31 + rejected.hashCode()) * 31 + (account?.hashCode() ?: 0)) * 31 + words.hashCode()) * 31 + wordsTruncated.hashCode()
    /**
     * The ArrayLists compare element by element in order, so the same ops in another order make
     * two states unequal; the lists are stored by reference, so changing them later changes both
     * equality and hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NotebookDevState) {
            return false
        }
        if (serverDay != other.serverDay) {
            return false
        }
        if (applied != other.applied) {
            return false
        }
        if (rejected != other.rejected) {
            return false
        }
        if (account != other.account) {
            return false
        }
        if (words != other.words) {
            return false
        }
        if (wordsTruncated != other.wordsTruncated) {
            return false
        }
        return true
    }
}
