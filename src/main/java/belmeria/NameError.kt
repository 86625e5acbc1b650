package belmeria

/** The kinds of NameError that the vocabulary notebook's callers name. */
enum class NameError {
    DUPLICATED,
    EMPTY,
    /** The save failed (the sheet shows its generic error). */
    FAILED,
}
