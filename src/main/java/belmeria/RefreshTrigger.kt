package belmeria

/** The kinds of RefreshTrigger that the vocabulary notebook's callers name. */
enum class RefreshTrigger {
    PULL,
}
