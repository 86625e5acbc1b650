/*
 * Immutable value combining an ItemType with its text and an integer order; equality compares all
 * three.
 */
package app.instruction.ui

data class InstructionWritingItemUiModel(
    val type: ItemType,
    val text: String,
    val order: Int,
)
