package app.ui4

import tasklog.LogLevelInfo
import tasklog.LogRecord
import java.util.logging.Logger

/**
 * Moved from [AppHelpers] (app.ui4): OkHttp's task-runner log line and duration format (logFormatted, formatNanos); no app code calls it. An earlier round had dropped it;
 * the lines stand as they stood in the first commit.
 */
class TaskRunnerLogFormat {
    companion object {

        @JvmStatic
        fun logFormatted(logger: Logger, entry: LogRecord, prefix: LogLevelInfo, label: String) {
            // The label is left-aligned and padded to 22 characters so the names line up in a
            // column.
            logger.fine("${prefix.name} ${String.format("%-22s", label)}: ${entry.name}")
        }


        @JvmStatic
        fun formatNanos(ns: Long): String = String.format(
            "%6s",
            when {
                // Each band switches to the next unit once the rounded value would reach 1000, so
                // 999_500 ns prints as "1 ms", never "1000 µs". Negative values subtract half a
                // unit because integer division truncates toward zero, so -1_499 ns prints "-1
                // µs". Seconds carry a trailing space to match the two-character units under the
                // 6-wide padding.
                ns <= -999_500_000L  -> "${(ns - 500_000_000) / 1_000_000_000} s "
                ns <= -999_500L      -> "${(ns - 500_000) / 1_000_000} ms"
                ns <= 0L             -> "${(ns - 500) / 1_000} µs"
                ns < 999_500L        -> "${(ns + 500) / 1_000} µs"
                ns < 999_500_000L    -> "${(ns + 500_000) / 1_000_000} ms"
                else                 -> "${(ns + 500_000_000) / 1_000_000_000} s "
            }
        )
    }
}
