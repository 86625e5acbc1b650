/*
 * One log entry: severity, body, string and boolean attributes (empty by default) and an optional
 * nanosecond timestamp.
 */
package app.telemetry

public data class LogRecord(
    val severity: Severity,
    val body: String,
    val attributes: Map<String, String> = mapOf<String, String>(),
    val boolAttributes: Map<String, Boolean> = mapOf<String, Boolean>(),
    val timestampNanos: Long? = null,
)
