/*
 * Result of a log send: success flag, status code and optional message.
 */
package app.telemetry

public data class LogHttpResponse(
    val success: Boolean,
    val statusCode: Int,
    val message: String? = null,
)
