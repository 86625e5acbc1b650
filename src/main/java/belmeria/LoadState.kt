package belmeria

/** How far a vocabulary list screen (or its paging footer) has loaded. */
enum class LoadState {
    // The collections list picks its footer by ordinal: 0 none, 1 and 2 shown, 3 none.
    NONE,
    LOADING,
    LOAD_MORE_ERROR,
    END,
    CONTENT,
    SUCCESS,
    EMPTY,
    ERROR,
    FULL_ERROR,
    RETRY,
}
