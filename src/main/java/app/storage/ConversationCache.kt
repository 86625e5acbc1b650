package app.storage

import app.chat.data.ChatLocalDataSource

/**
 * The AI chat's local conversation cache under the name ChatViewModel gives it: the
 * lanmelix_conversations table that ChatLocalDataSource writes (ChatRepository) and reads
 * (observeConversations, ChatViewModel's fallback when the history request fails).
 */
typealias ConversationCache = ChatLocalDataSource
