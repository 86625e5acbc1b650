package app.alphabet.lesson

/** The kana script a lesson teaches; key is the value stored and sent for it. */
enum class WritingScript(val key: String) {
    HIRAGANA("hiragana"),
    KATAKANA("katakana")
}
