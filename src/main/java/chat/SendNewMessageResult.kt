/*
 * Pairs a conversation id with one assistant Message.
 */
package chat

data class SendNewMessageResult(
    val conversationId: String,
    val assistantMessage: Message
)
