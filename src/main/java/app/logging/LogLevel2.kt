/*
 * Lists log levels from NONE to VERBOSE and parses a name into one regardless of case.
 */
package app.logging

import java.util.Locale

enum class LogLevel2 {
    NONE,
    FATAL,
    ERROR,
    WARN,
    INFO,
    DEBUG,
    VERBOSE;

    companion object {
        /**
         * Uppercases before valueOf, so "warn" gives WARN, while null or an unknown name such as
         * "trace" returns null instead of throwing.
         */
        fun parseLevel(name: String?): LogLevel2? =
            try {
                name?.uppercase()?.let { valueOf(it) }
            } catch (e: IllegalArgumentException) {
                null
            }
    }
}
