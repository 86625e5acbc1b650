/*
 * Describes a writing hint, with optional stroke and word progress counters.
 */
package belmeria

data class BelmeRiaWritingHintUi(
    val kind: WritingHintKind,
    val stroke: Int = 0,
    val strokeTotal: Int = 0,
    val word: String? = null,
    val wordNumber: Int = 0,
    val wordCount: Int = 0,
)
