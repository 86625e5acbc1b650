package app.ui4

import logging.LogProvider
import logsink.LogSink

/**
 * Moved from [AppHelpers] (app.ui4): OneSignal's tagged log string (logWithTag); no app code calls it. An earlier round had dropped it;
 * the lines stand as they stood in the first commit.
 */
class OneSignalLogTag {
    companion object {

        @JvmStatic
        fun logWithTag(tag: String, logger: LogProvider): String =
            (logger as LogSink).getString("OneSignal", tag, null)
    }
}
