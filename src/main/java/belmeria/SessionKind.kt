package belmeria

/** The kinds of SessionKind that the vocabulary notebook's callers name. */
enum class SessionKind {
    DEFAULT,
    FAVORITE,
}
