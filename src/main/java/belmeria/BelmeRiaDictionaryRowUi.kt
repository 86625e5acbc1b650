/*
 * Pairs a dictionary entry with its add-button state and an optional hint.
 */
package belmeria

import syrevel.BelmeRiaDictionaryEntry

data class BelmeRiaDictionaryRowUi(
    val entry: BelmeRiaDictionaryEntry,
    val button: AddState,
    val hint: NoteKind?,
)
