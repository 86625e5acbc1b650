/*
 * List item for an assistant message, with optional thinking time in seconds.
 */
package app.ui.list2

import chat.Message

data class Assistant(
    val message: Message,
    val thinkingSeconds: Long?
) : ListItem() {
}
