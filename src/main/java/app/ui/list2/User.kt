/*
 * List item wrapping a single user message, with no extra fields.
 */
package app.ui.list2

import chat.Message

data class User(
    val message: Message
) : ListItem() {
}
