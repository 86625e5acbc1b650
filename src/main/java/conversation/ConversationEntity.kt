/*
 * Holds a conversation as a cache row with a required id, title, status and summaryVersion and
 * Long timestamps. fromConversation builds a row from a chat.Conversation and stores its status as
 * the status value.
 */
package conversation

data class ConversationEntity(
    val id: String,

    val title: String,

    val status: String,

    val summaryVersion: Int,

    val lastMessagePreview: String?,

    val lastMessageAt: Long?,

    val updatedAt: Long,

    val createdAt: Long,

    val cachedAt: Long
) {
    /**
     * The entity's own updatedAt is copied from the conversation, while the parameter named
     * updatedAt fills only cachedAt.
     */
    companion object {
        /** A domain conversation as a cache row; [updatedAt] is the cache write time (cachedAt). */
        fun fromConversation(conversation: chat.Conversation, updatedAt: Long): ConversationEntity = ConversationEntity(
            id = conversation.id,
            title = conversation.title,
            status = conversation.status.value,
            summaryVersion = conversation.summaryVersion,
            lastMessagePreview = conversation.lastMessagePreview,
            lastMessageAt = conversation.lastMessageAt,
            updatedAt = conversation.updatedAt,
            createdAt = conversation.createdAt,
            cachedAt = updatedAt
        )
    }
}
