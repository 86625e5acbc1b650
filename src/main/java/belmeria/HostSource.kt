package belmeria

/** The kinds of HostSource that the vocabulary notebook's callers name. */
enum class HostSource {
    EXIT_DIALOG,
    HOST,
    PAUSE,
    SETTINGS,
}
