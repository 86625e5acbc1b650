package belmeria

/** The kinds of RefreshMode that the vocabulary notebook's callers name. */
enum class RefreshMode {
    LOUD,
    SILENT,
}
