/*
 * A failed SyncOutcome with its step, HTTP code, network flag and detail.
 */
package app.testmode3

data class Failed(
    val step: FailureStep,
    val httpCode: Int? = null,
    val isNetwork: Boolean = false,
    val detail: String? = null,
) : SyncOutcome
