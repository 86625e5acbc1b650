package conversation

/**
 * Only lastMessagePreview and lastMessageAt may be null. cachedAt has no ConversationDto field.
 */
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
)
