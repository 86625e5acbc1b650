package app.alphabet.lesson

/** How an alphabet lesson was opened; key is the value of the "alphabet_lesson_entry_mode" extra. */
enum class EntryMode(val key: String) {
    LESSON("lesson"),
    REVIEW("review"),
}
