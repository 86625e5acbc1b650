package chat

/**
 * Who wrote a chat message.
 */
enum class MessageRole {
    USER,
    ASSISTANT,
}
