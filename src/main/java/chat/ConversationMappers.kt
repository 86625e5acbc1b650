package chat

import conversation.ConversationEntity

/**
 * A cached row back to the domain conversation. The cache table keeps no response id, message count
 * or token total, so those come back as null and 0; an unknown status name gives ACTIVE.
 */
fun ConversationEntity.toConversation(): Conversation = Conversation(
    id = id,
    title = title,
    status = ConversationStatus.findStatusByName(status),
    summaryVersion = summaryVersion,
    lastOpenaiResponseId = null,
    messageCount = 0,
    totalTokens = 0,
    lastMessagePreview = lastMessagePreview,
    lastMessageAt = lastMessageAt,
    createdAt = createdAt,
    updatedAt = updatedAt,
)
