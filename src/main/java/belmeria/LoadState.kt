package belmeria

/** How far a vocabulary list screen (or its paging footer) has loaded. */
enum class LoadState {
    NONE,
    LOADING,
    CONTENT,
    SUCCESS,
    EMPTY,
    ERROR,
    FULL_ERROR,
    LOAD_MORE_ERROR,
    RETRY,
    END,
}
