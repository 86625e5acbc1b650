/*
 * Pairs a visibility flag with separate toggle states for kanji and kana.
 */
package belmeria

data class BelmeRiaWritingModeToggleUi(
    val visible: Boolean,
    val kanji: WritingModeToggleState,
    val kana: WritingModeToggleState
)
