package belmeria

/** What a list screen shows: its content, a spinner, an error or an empty text. */
enum class ScreenState {
    LOADING, CONTENT, EMPTY, ERROR, FULL_ERROR;
}
