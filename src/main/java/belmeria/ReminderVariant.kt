package belmeria

/** The kinds of ReminderVariant that the vocabulary notebook's callers name. */
enum class ReminderVariant {
    DONE,
    DUE,
}
