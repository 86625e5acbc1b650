package app.instruction.ui

/** Kind of a row of the writing instructions: the heading or one instruction line. */
enum class ItemType {
    Header,
    Content
}
