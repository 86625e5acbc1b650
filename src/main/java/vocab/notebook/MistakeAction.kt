package vocab.notebook

/** The kinds of MistakeAction that the vocabulary notebook's callers name. */
enum class MistakeAction {
    INFO,
}
