/*
 * Pairs a notebook game summary with its client record id and matches the filter only when that id
 * is among the pending record ids.
 */
package belmeria

import syrevel.NotebookGameSummary

data class SummaryResult(
    val summary: NotebookGameSummary,
    val clientRecordId: String
) : WordFilter {
    override fun matches(
        pendingRecordIds: Set<*>
    ): Boolean {
        return clientRecordId in pendingRecordIds
    }

    /**
     * Folds a constant false term in after both fields, matching the forcePending=false that
     * toString prints; equal values still hash equally.
     */
    override fun hashCode(): Int =
        (summary.hashCode() * 31 + clientRecordId.hashCode()) * 31 + false.hashCode()

    override fun toString(): String =
        "Result(summary=$summary, clientRecordId=$clientRecordId, forcePending=false)"
}
