package belmeria

/** The kinds of ChoiceSnapshot that the vocabulary notebook's callers name. */
enum class ChoiceSnapshot {
    DEFAULT,
}
