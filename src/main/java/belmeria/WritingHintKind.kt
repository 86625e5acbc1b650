package belmeria

/**
 * What a writing hint (BelmeRiaWritingHintUi) is about: a stroke (stroke / strokeTotal) or a word
 * (word / wordNumber / wordCount). Entry names CHOSEN from those fields; no reader names them yet.
 */
enum class WritingHintKind {
    STROKE, WORD;
}
