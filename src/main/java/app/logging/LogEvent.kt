/*
 * Pairs a log level with its message text, and compares and hashes by both values so equal events
 * match as set members and map keys.
 */
package app.logging

internal class LogEvent(val level: LogLevel2, val entry: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogEvent) return false

        if (level != other.level) return false
        if (entry != other.entry) return false

        return true
    }

    override fun hashCode(): Int {
        // With level hash h and entry hash e, the result is 31*h + e in Int arithmetic, which
        // wraps on overflow.
        var result = level.hashCode()
        result = 31 * result + entry.hashCode()
        return result
    }

    override fun toString(): String = "OneSignalLogEvent(level=$level, entry=$entry)"
}
