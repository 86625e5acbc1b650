/*
 * Numbers rise by four, from TRACE 1 to FATAL 21, and each text matches its name.
 */
package app.telemetry

enum class Severity(val severityNumber: Int, val severityText: String) {
    TRACE(1, "TRACE"),
    DEBUG(5, "DEBUG"),
    INFO(9, "INFO"),
    WARN(13, "WARN"),
    ERROR(17, "ERROR"),
    FATAL(21, "FATAL");

    companion object
}
