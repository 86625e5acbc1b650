package belmeria

/** The kinds of ToastAction that the vocabulary notebook's callers name. */
enum class ToastAction {
    ERROR,
    SUCCESS,
}
