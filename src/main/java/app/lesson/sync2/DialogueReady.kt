/*
 * Dialogue state pairing a dialogue's integer index with a DialogueItem.
 */
package app.lesson.sync2

import app.lesson.model.DialogueItem

data class DialogueReady(
    val dialogueIndex: Int,
    val partialDialogue: DialogueItem,
) : DialogueState()
