/*
 * Holds the numeric response code and debug message of a failed acknowledgement.
 */
package billing

data class IapAckFailure(
    val responseCode: Int,
    val debugMessage: String
)
