package belmeria

/** The kinds of CollectionsLoadPhase that the vocabulary notebook's callers name. */
enum class CollectionsLoadPhase {
    CONTENT,
    EMPTY,
    FULL_ERROR,
    LOADING,
}
