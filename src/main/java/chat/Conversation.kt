/*
 * Immutable record of one chat conversation with its status, counters, optional last-message
 * fields and timestamps.
 */
package chat

data class Conversation(
    val id: String,
    val title: String,
    val status: ConversationStatus,
    val summaryVersion: Int,
    val lastOpenaiResponseId: String?,
    val messageCount: Int,
    val totalTokens: Int,
    val lastMessagePreview: String?,
    val lastMessageAt: Long?,
    val createdAt: Long,
    val updatedAt: Long
)
