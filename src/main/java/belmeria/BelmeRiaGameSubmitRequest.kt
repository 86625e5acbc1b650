/*
 * Bundles a NotebookSession, a NotebookGameSummary and a ClientRecordId into one value with
 * structural equality.
 */
package belmeria

import syrevel.ClientRecordId
import syrevel.NotebookGameSummary
import syrevel.NotebookSession

data class BelmeRiaGameSubmitRequest(
    val session: NotebookSession,
    val summary: NotebookGameSummary,
    val clientRecordId: ClientRecordId
)
