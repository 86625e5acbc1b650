package vocab.notebook

/** The kinds of DropResult that the vocabulary notebook's callers name. */
enum class DropResult {
    DROP_INSIDE,
    DROP_OUTSIDE,
    TAP,
}
