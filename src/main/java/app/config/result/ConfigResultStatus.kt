package app.config.result

/** How reading an event config went: nothing there, unreadable, or an entry was found. */
enum class ConfigResultStatus {
    EMPTY,
    MALFORMED,
    FOUND,
}
