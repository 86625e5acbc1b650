/*
 * A localized note with a message tone; the check icon defaults to off.
 */
package belmeria

import localization.LocalizedText

internal data class BelmeRiaSourceNoteUi(
    val text: LocalizedText,
    val tone: MessageType,
    val checkIcon: Boolean = false,
)
