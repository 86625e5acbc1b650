package repository

import app.coroutine.state.ApiResult
import chat.Conversation
import chat.ConversationStatus
import chat.Message
import chat.PagedResult
import chat.SendNewMessageResult

/**
 * The AI chat's repository: conversation history, messages and sending. Written from
 * app.flow3.ChatRepository, its implementation.
 */
interface ChatRepositoryContract {
    suspend fun clearDatabase()

    suspend fun syncHistory(page: Int, limit: Int, status: ConversationStatus): ApiResult<PagedResult<Conversation>>

    suspend fun requestSuggestions(page: Int, limit: Int, conversationId: String): ApiResult<PagedResult<Message>>

    suspend fun sendMessage(conversationId: String, content: String): ApiResult<Message>

    suspend fun sendNewMessage(content: String): ApiResult<SendNewMessageResult>
}
