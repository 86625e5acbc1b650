/*
 * Holds one captured log line: level, tag, message and timestamp.
 */
package app.debug3

data class DebugLog(
    val level: String,
    val tag: String,
    val message: String,
    val timestamp: Long,
)
