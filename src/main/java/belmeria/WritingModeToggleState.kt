package belmeria

/**
 * Look of the kanji / kana writing-mode toggle (BelmeRiaWritingModeToggleUi): the current mode,
 * another mode the word can be written in, or one it cannot. Entry names CHOSEN (no reader yet).
 */
enum class WritingModeToggleState {
    SELECTED, AVAILABLE, DISABLED;
}
