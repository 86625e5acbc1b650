package belmeria

/** The kinds of CatalogDictionaryActionState that the vocabulary notebook's callers name. */
enum class CatalogDictionaryActionState {
    ADD,
    ADDING,
    DONE,
    HIDDEN,
}
