package vocab.notebook.navigation

/** The kinds of ModePickerOrigin that the vocabulary notebook's callers name. */
enum class ModePickerOrigin {
    DEFAULT,
}
