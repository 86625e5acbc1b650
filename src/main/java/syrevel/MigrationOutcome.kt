package syrevel

/** The kinds of MigrationOutcome that the vocabulary notebook's callers name. */
enum class MigrationOutcome {
    DONE,
    FAILED,
    RUNNING,
}
