package session

/** The kinds of Visibility that the vocabulary notebook's callers name. */
enum class Visibility {
    SHOW,
}
