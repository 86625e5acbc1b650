package vocab.notebook

/** The kinds of GameEndAction that the vocabulary notebook's callers name. */
enum class GameEndAction {
    EXIT,
    REPLAY,
}
