package belmeria

/** The kinds of ScreenType that the vocabulary notebook's callers name. */
enum class ScreenType {
    CONTENT,
}
