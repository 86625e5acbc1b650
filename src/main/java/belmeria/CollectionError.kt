package belmeria

/** The kinds of CollectionError that the vocabulary notebook's callers name. */
enum class CollectionError {
    CREATE_FAILED,
    DUPLICATED,
    EMPTY,
}
