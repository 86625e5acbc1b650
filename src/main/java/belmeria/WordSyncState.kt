package belmeria

/** The kinds of WordSyncState that the vocabulary notebook's callers name. */
enum class WordSyncState {
    ERROR,
    PENDING,
}
