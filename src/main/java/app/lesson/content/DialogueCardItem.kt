/*
 * Immutable state for one dialogue card, whose dialogue may be absent.
 */
package app.lesson.content

import app.lesson.model.DialogueItem

data class DialogueCardItem(
    val dialogue: DialogueItem?,
    val isCompleted: Boolean,
    val isLoaded: Boolean,
    val placeholderIndex: Int
)
