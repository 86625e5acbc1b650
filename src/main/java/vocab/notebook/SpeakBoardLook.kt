package vocab.notebook

/** The kinds of SpeakBoardLook that the vocabulary notebook's callers name. */
enum class SpeakBoardLook {
    NONE,
}
