/*
 * Holds a missing-item report's query and its error and sending flags.
 */
package belmeria

internal data class ReportMissing(
    val query: String,
    val showError: Boolean,
    val isSending: Boolean,
) : LoadState4
