package app.model2

/** Script an answer is shown in: as written, or converted to hiragana or katakana. */
enum class AnswerStyle {
    ORIGINAL,
    HIRAGANA,
    KATAKANA,
}
