package flashcard

/** Which kind of theory a completed-progress view reports: words or grammar. */
enum class ProgressType {
    WORD,
    GRAMMAR,
}
