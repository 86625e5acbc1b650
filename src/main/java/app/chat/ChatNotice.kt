package app.chat

/**
 * Notice shown in the open chat after a pending conversation was started: its id, its title
 * (may be null) and the quota left at that time.
 */
data class ChatNotice(
    val conversationId: String,
    val title: String?,
    val remaining: Int,
)
