package belmeria

/** The kinds of AddStoreScreen that the vocabulary notebook's callers name. */
enum class AddStoreScreen {
    IDLE,
    LIST,
    LOADING,
    NOT_FOUND,
    OFFLINE,
    WORD,
}
