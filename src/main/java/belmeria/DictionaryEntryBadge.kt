package belmeria

/** The kinds of DictionaryEntryBadge that the vocabulary notebook's callers name. */
enum class DictionaryEntryBadge {
    IN_COLLECTION,
    IN_NOTEBOOK,
    NOT_IN_STORE,
}
