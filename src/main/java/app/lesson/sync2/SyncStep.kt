package app.lesson.sync2

/** The steps of generating an AI lesson, in the order they run. */
enum class SyncStep {
    VOCAB,
    PATTERN,
    PRACTICE,
    DONE,
}
