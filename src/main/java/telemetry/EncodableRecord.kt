package telemetry

import app.telemetry.Severity

/**
 * Intermediate representation of a telemetry log record,
 * holding severity, body, string and boolean attributes, and timestamp.
 * Used by [TelemetryEncoder] before encoding to protobuf.
 */
data class EncodableRecord(
    val severity: Severity,
    val body: String,
    val attributes: Map<String, String>,
    val timeUnixNanos: Long,
    val boolAttributes: Map<String, Boolean> = emptyMap(),
)
