/*
 * Wraps a game summary with its client record id; matches is true only when that id is in the
 * given pending set.
 */
package belmeria

import syrevel.NotebookGameSummary

data class TimeUp(
    val summary: NotebookGameSummary,
    val clientRecordId: String,
    val forcePending: Boolean = false,
) : WordFilter {
    override fun matches(pendingRecordIds: Set<*>): Boolean {
        return clientRecordId in pendingRecordIds
    }
}
