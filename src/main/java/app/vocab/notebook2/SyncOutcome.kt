/*
 * Pairs a flush result with the error that ended the sync, or null.
 */
package app.vocab.notebook2

import syrevel.FlushResult

internal class SyncOutcome(
    val result: FlushResult,
    val error: Throwable?
)
