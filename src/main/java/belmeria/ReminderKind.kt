package belmeria

/** The kinds of ReminderKind that the vocabulary notebook's callers name. */
enum class ReminderKind {
    REVIEW,
}
