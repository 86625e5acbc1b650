/*
 * Wraps a remote chat API and a local store, turning API responses into Conversation and Message
 * models and passing Failure and IdleState results through unchanged. A history fetch also
 * publishes any quota it carries to quotaState and, for page 1, rewrites the cached conversation
 * list; refreshQuota depends on those side effects. The flow helpers emit IdleState first and then
 * exactly one result. toErrorType turns a failure into a ChatErrorType; for a 400 response it
 * reads the body's "message" field and matches it against keywords to detect content rejected by
 * moderation.
 */
package app.flow3

import app.chat.data.AiChatRepository
import app.chat.data.ChatLocalDataSource
import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import app.coroutine.state.IdleState
import app.coroutine.state.NetworkError
import app.coroutine.state.NoConnectionError
import app.coroutine.state.ProcessingException
import app.coroutine.state.Success
import app.coroutine.state.TimeoutError
import chat.ChatErrorType
import chat.Message
import chat.Conversation
import chat.ConversationStatus
import chat.PagedResult
import chat.SendNewMessageResult
import chat.LanmelixAiQuotaState
import conversation.ConversationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import mapper.parseTimestamp
import mapper.toChatMessage
import org.json.JSONArray
import org.json.JSONObject
import repository.ChatRepositoryContract
import java.net.HttpURLConnection
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Scoped as a singleton, so every class the injector hands this to observes the same quotaState.
 */
@Singleton
class ChatRepository @Inject constructor(
    private val api: AiChatRepository,
    private val database: ChatLocalDataSource,
) : ChatRepositoryContract {
    /**
     * Stays null until a history response carries a conversationQuota block; a later response
     * without one leaves the last value in place.
     */
    val quotaState = MutableStateFlow<LanmelixAiQuotaState?>(null)

    override suspend fun clearDatabase() {
        database.clearAll()
    }

    /**
     * Fetches one history page filtered by status.value and maps each item to a Conversation, with
     * page-1 side effects described inside.
     */
    override suspend fun syncHistory(
        page: Int,
        limit: Int,
        status: ConversationStatus
    ): ApiResult<PagedResult<Conversation>> {
        return when (val result = api.fetchConversations(page, limit, status.value)) {
            is Success -> {
                val dto = result.data
                // Missing id and title become empty strings and missing counts become 0;
                // lastMessageAt is kept only when it parses to a positive value, while createdAt
                // and updatedAt take whatever parseTimestamp returns.
                val conversations = dto.items.orEmpty().map { item ->
                    Conversation(
                        id = item.id.orEmpty(),
                        title = item.title.orEmpty(),
                        status = ConversationStatus.findStatusByName(item.status),
                        summaryVersion = item.summaryVersion ?: 0,
                        lastOpenaiResponseId = item.lastOpenaiResponseId,
                        messageCount = item.messageCount ?: 0,
                        totalTokens = item.totalTokens ?: 0,
                        lastMessagePreview = item.lastMessagePreview,
                        lastMessageAt = item.lastMessageAt?.parseTimestamp()?.takeIf { it > 0L },
                        createdAt = item.createdAt.parseTimestamp(),
                        updatedAt = item.updatedAt.parseTimestamp()
                    )
                }
                // A missing page defaults to 1, and a missing limit or total to 0. In the quota
                // block below, a missing remaining is derived as limit minus used, floored at 0:
                // limit 10 with used 12 gives 0. A resetAt that parses to 0 or less becomes null.
                val pagedResult = PagedResult(
                    items = conversations,
                    page = dto.page ?: 1,
                    limit = dto.limit ?: 0,
                    total = dto.total ?: 0
                )
                // Publish the latest quota info reported alongside the history
                dto.conversationQuota?.let { quotaDto ->
                    quotaState.value = LanmelixAiQuotaState(
                        quotaDto.isPlatinum ?: false,
                        used = quotaDto.used ?: 0,
                        limit = quotaDto.limit ?: 0,
                        remaining = quotaDto.remaining ?: ((quotaDto.limit ?: 0) - (quotaDto.used ?: 0)).coerceAtLeast(
                            0
                        ),
                        period = quotaDto.period,
                        resetAt = quotaDto.resetAt?.parseTimestamp()?.takeIf { it > 0 }
                    )
                }
                // Only the first page refreshes the local cache
                if (page == 1) {
                    // One timestamp is shared by every row written in this refresh.
                    val updatedAt = System.currentTimeMillis()
                    // Runs without runCatching, so an exception thrown here propagates out of
                    // syncHistory instead of producing Success; quotaState has already been
                    // updated by then.
                    database.replaceConversations(
                        conversations.map {
                            ConversationEntity.fromConversation(
                                conversation = it,
                                updatedAt = updatedAt
                            )
                        }
                    )
                }
                // The caller receives the freshly mapped list, not a read back from the cache.
                Success(pagedResult)
            }

            is Failure -> Failure(result.error)
            is IdleState -> IdleState()
        }
    }

    /**
     * Fetches one page of a conversation's messages through api.fetchMessages and maps each item
     * with toChatMessage, using the same paging defaults as syncHistory; nothing is cached and
     * quotaState is not touched.
     */
    override suspend fun requestSuggestions(
        page: Int,
        limit: Int,
        conversationId: String
    ): ApiResult<PagedResult<Message>> {
        return when (val result = api.fetchMessages(page, limit, conversationId)) {
            is Success -> {
                val dto = result.data
                Success(
                    PagedResult(
                        items = dto.items.orEmpty().map { it.toChatMessage() },
                        page = dto.page ?: 1,
                        limit = dto.limit ?: 0,
                        total = dto.total ?: 0
                    )
                )
            }

            is Failure -> Failure(result.error)
            is IdleState -> IdleState()
        }
    }

    /**
     * Maps 401 to UNAUTHORIZED and 404 to NOT_FOUND, network, timeout and no-connection failures
     * to NO_NETWORK, and everything else to GENERIC. Only a 400 response is examined further.
     */
    fun toErrorType(error: ProcessingException): ChatErrorType {
        return when (error) {
            is HttpError -> {
                when (error.code) {
                    HttpURLConnection.HTTP_UNAUTHORIZED -> ChatErrorType.UNAUTHORIZED
                    HttpURLConnection.HTTP_BAD_REQUEST -> {
                        // A null errorBody yields null here, so the 400 case falls through to
                        // GENERIC.
                        val serverMessage = error.errorBody?.extractServerMessage()
                        // For example, the body {"message":["Content violates policy"]} is
                        // extracted as "Content violates policy", which contains "policy", so the
                        // result is SENSITIVE.
                        if (serverMessage?.isSensitiveError() == true) ChatErrorType.SENSITIVE
                        else ChatErrorType.GENERIC
                    }

                    HttpURLConnection.HTTP_NOT_FOUND -> ChatErrorType.NOT_FOUND
                    else -> ChatErrorType.GENERIC
                }
            }

            is NetworkError,
            is TimeoutError,
            is NoConnectionError,
                -> ChatErrorType.NO_NETWORK

            is GenericError -> ChatErrorType.GENERIC
            else -> ChatErrorType.GENERIC
        }
    }

    /**
     * Returns the body's "message" field as text. If the body is not valid JSON, getOrDefault
     * returns the raw body, so keyword matching still runs over the whole text.
     */
    private fun String.extractServerMessage(): String {
        return runCatching {
            val message = JSONObject(this).opt("message")
            when (message) {
                is JSONArray -> buildString {
                    // Array elements are joined with single spaces: ["a","b"] becomes "a b".
                    for (index in 0 until message.length()) {
                        if (index > 0) append(' ')
                        append(message.optString(index, ""))
                    }
                }

                is String -> message
                // opt returns null when the key is absent, so the whole body is matched instead.
                null -> this
                else -> message.toString()
            }
        }.getOrDefault(this)
    }

    /**
     * Lowercasing with Locale.ROOT makes the match independent of the device locale. A blank
     * message never counts as sensitive.
     */
    private fun String.isSensitiveError(): Boolean {
        val normalized = lowercase(Locale.ROOT)
        if (normalized.isBlank()) return false
        return SENSITIVE_KEYWORDS.any { normalized.contains(it) }
    }

    /**
     * A Success whose payload has no message is turned into Failure(GenericError), so callers
     * never receive a null Message.
     */
    override suspend fun sendMessage(
        conversationId: String,
        content: String
    ): ApiResult<Message> {
        return when (val result = api.sendConversationMessage(conversationId, content)) {
            is Success -> {
                val message = result.data.message
                if (message == null) {
                    Failure(GenericError("Empty message response"))
                } else {
                    Success(message.toChatMessage())
                }
            }

            is Failure -> Failure(result.error)
            is IdleState -> IdleState()
        }
    }

    /**
     * Returns the API result as is, with no mapping.
     */
    suspend fun reportMessage(messageId: String, reason: String): ApiResult<Any> =
        api.reportMessage(messageId, reason)

    /**
     * Sends content without a conversation id and requires the response to carry both a non-blank
     * conversationId and a message; if either is missing, it returns Failure.
     */
    override suspend fun sendNewMessage(content: String): ApiResult<SendNewMessageResult> {
        return when (val result = api.sendMessage(content)) {
            is Success -> {
                val dto = result.data
                val conversationId = dto.conversationId.orEmpty()
                val message = dto.message
                if (conversationId.isBlank() || message == null) {
                    Failure(GenericError("Invalid send-new-message response"))
                } else {
                    Success(
                        SendNewMessageResult(
                            conversationId = conversationId,
                            assistantMessage = message.toChatMessage()
                        )
                    )
                }
            }

            is Failure -> Failure(result.error)
            is IdleState -> IdleState()
        }
    }

    /**
     * One page of the conversation history (active conversations, 20 a page, the size ChatViewModel
     * pages the history by) as the view model collects it: IdleState while the request runs, then
     * the result of [syncHistory].
     */
    fun getConversations(page: Int): Flow<ApiResult<PagedResult<Conversation>>> = flow {
        // The IdleState comes first so a collector can show loading before the suspending request
        // finishes.
        emit(IdleState())
        emit(syncHistory(page, 20, ConversationStatus.ACTIVE))
    }

    /**
     * The recent chats shown above the chat (ChatViewModel.loadInitial): the newest history page,
     * as [getConversations] gives it.
     */
    fun getRecentConversations(): Flow<ApiResult<PagedResult<Conversation>>> = getConversations(1)

    /**
     * Refreshes [quotaState]. The server reports the quota only alongside a history response, so
     * this requests the first history page (which also refreshes the cached list) and keeps
     * nothing else of the result.
     */
    suspend fun refreshQuota() {
        // The result is discarded, so a failure leaves quotaState unchanged without any signal.
        // This uses the same page size and status as getConversations(1), so the cache it rewrites
        // matches that list.
        syncHistory(1, 20, ConversationStatus.ACTIVE)
    }

    /**
     * One page of a conversation's messages (50 a page, the size ChatViewModel pages them by):
     * IdleState while the request runs, then the result of [requestSuggestions].
     */
    fun getMessages(conversationId: String, page: Int): Flow<ApiResult<PagedResult<Message>>> = flow {
        emit(IdleState())
        emit(requestSuggestions(page, 50, conversationId))
    }

    /**
     * The entries must stay lowercase, because isSensitiveError lowercases only the message it
     * checks.
     */
    companion object {
        // Keywords in a 400 response message that mark content as rejected by moderation
        private val SENSITIVE_KEYWORDS = listOf(
            "sensitive",
            "policy",
            "violation",
            "inappropriate",
            "prohibited",
            "nhạy cảm",
            "vi phạm"
        )
    }
}
