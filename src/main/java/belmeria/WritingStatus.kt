package belmeria

/** The kinds of WritingStatus that the vocabulary notebook's callers name. */
enum class WritingStatus {
    FAIL,
}
