/*
 * Holds one captured crash as strings: thread name, exception type, message and stack trace.
 */
package app.telemetry

data class CrashData(
    val threadName: String,
    val exceptionType: String,
    val exceptionMessage: String,
    val stacktrace: String,
)
