package vocab.notebook

/** The kinds of EndAction that the vocabulary notebook's callers name. */
enum class EndAction {
    CONTINUE,
    EXIT,
    REPLAY,
}
