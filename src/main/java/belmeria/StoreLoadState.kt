package belmeria

/** The kinds of StoreLoadState that the vocabulary notebook's callers name. */
enum class StoreLoadState {
    IDLE,
}
