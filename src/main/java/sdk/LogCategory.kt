package sdk

/** The kinds of SDK log lines; [LogPrinter][logging.LogPrinter] tags each line with one. */
enum class LogCategory {
    APP_EVENTS,
}
