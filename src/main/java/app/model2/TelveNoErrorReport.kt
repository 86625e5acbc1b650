/*
 * Bundles a reason, an optional exception and extra parameters for reporting.
 */
package app.model2

import app.coroutine.state.ProcessingException

data class TelveNoErrorReport(
    val reason: String,
    val exception: ProcessingException?,
    val params: Map<String, Any>
)
