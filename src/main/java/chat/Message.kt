/*
 * One message in a conversation, with role, content, token counts, timestamps and local state.
 */
package chat

data class Message(
    val id: String,
    val conversationId: String,
    val role: MessageRole,
    val content: String,
    val openaiResponseId: String?,
    val inputTokens: Int,
    val outputTokens: Int,
    val totalTokens: Int,
    val createdAt: Long,
    val updatedAt: Long,
    val localState: MessageLocalState
)
