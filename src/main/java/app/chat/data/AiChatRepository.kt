/*
 * Calls the AI chat HTTP endpoints and turns each raw response into a typed DTO result. Every
 * request goes through the injected client, and any non-success result is passed straight back. A
 * success payload that is not already the target DTO is converted with Gson. A Map payload is
 * first checked for an embedded statusCode outside 200..299, which becomes a Failure even though
 * the call itself succeeded. The four typed methods repeat the same conversion steps, so a change
 * to one usually belongs in all four.
 */
package app.chat.data

import app.collections.MapUtils
import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.HttpError
import app.coroutine.state.Success
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.google.gson.Gson
import com.google.gson.JsonParseException
import conversation.ConversationListResponseDto
import conversation.MessageListResponseDto
import conversation.SendMessageInConversationResponseDto
import conversation.SendMessageRequestDto
import javax.inject.Inject

/**
 * Holds no per-call state apart from the Gson instance, so one repository can serve calls from
 * several coroutines.
 */
class AiChatRepository @Inject constructor(
    private val client: HttpClient
) {
    /**
     * One Gson instance is reused for every conversion: it serialises the untyped payload back to
     * JSON and parses that JSON as the DTO class.
     */
    private val gson: Gson = Gson()

    suspend fun fetchConversations(
        page: Int,
        limit: Int,
        status: String
    ): ApiResult<ConversationListResponseDto> {
        val map = MapUtils.toMap(
            "page" to page,
            "limit" to limit,
            "status" to status
        )
        val result = client.get(
            url = "v2/ai-chat/conversations",
            queryParams = map
        )
        // Failures and any other non-Success result are returned unchanged. The cast only changes
        // the erased type parameter, so nothing is converted here.
        if (result !is Success) return result as ApiResult<ConversationListResponseDto>

        val data = result.data
        if (data != null) {
            val isLikelyDto = data !is ConversationListResponseDto
            // The branch runs unless the payload is already the DTO, so a Map is always handled
            // here. A null payload skips to the final return.
            if (isLikelyDto || data is Map<*, *>) {
                if (data !is Map<*, *>) {
                    // Any payload that is neither the DTO nor a Map is round-tripped through JSON
                    // into the DTO, with no status check.
                    val dto = gson.fromJson(gson.toJson(data), ConversationListResponseDto::class.java)
                    return Success(dto)
                }
                val json = gson.toJson(data)
                val mapData = data as? Map<*, *>
                // Read as Number so both integer and floating values work. For example,
                // {"statusCode":404.0,"message":"Not found"} gives 404 and a Failure whose body is
                // the whole map as JSON.
                val statusCode = mapData?.get("statusCode") as? Number
                val msgCode = statusCode?.toInt()
                val message = mapData?.get("message")
                // A missing or non-numeric statusCode, or one in 200..299, does not fail; the map
                // is then parsed as the DTO.
                if (msgCode != null && msgCode !in 200..299) {
                    return Failure(HttpError(msgCode, json))
                }
                return try {
                    val dto = gson.fromJson(json, ConversationListResponseDto::class.java)
                    Success(dto)
                } catch (e: JsonParseException) {
                    // If the map had a String message, the whole JSON is kept as the error body;
                    // otherwise the parser's message is. The code falls back to 0 when the map
                    // held no statusCode.
                    val body = if (message is String) json else e.message
                    Failure(HttpError(msgCode ?: 0, body))
                }
            }
        }

        // Reached when the payload is null or already the DTO, and returns the original Success as
        // it is.
        return result as ApiResult<ConversationListResponseDto>
    }

    /**
     * Uses the same conversion steps as fetchConversations, for one conversation's messages.
     * conversationId is concatenated into the path as given, and only page and limit go in the
     * query.
     */
    suspend fun fetchMessages(
        page: Int,
        limit: Int,
        conversationId: String
    ): ApiResult<MessageListResponseDto> {
        val path = "v2/ai-chat/conversations/" + conversationId + "/messages"
        val map = MapUtils.toMap(
            "page" to page,
            "limit" to limit
        )
        val result = client.get(
            url = path,
            queryParams = map
        )
        if (result !is Success) return result as ApiResult<MessageListResponseDto>

        val data = result.data
        if (data != null) {
            val isLikelyDto = data !is MessageListResponseDto
            if (isLikelyDto || data is Map<*, *>) {
                if (data !is Map<*, *>) {
                    val dto = gson.fromJson(gson.toJson(data), MessageListResponseDto::class.java)
                    return Success(dto)
                }
                val json = gson.toJson(data)
                val mapData = data as? Map<*, *>
                val statusCode = mapData?.get("statusCode") as? Number
                val msgCode = statusCode?.toInt()
                val message = mapData?.get("message")
                if (msgCode != null && msgCode !in 200..299) {
                    return Failure(HttpError(msgCode, json))
                }
                return try {
                    val dto = gson.fromJson(json, MessageListResponseDto::class.java)
                    Success(dto)
                } catch (e: JsonParseException) {
                    val body = if (message is String) json else e.message
                    Failure(HttpError(msgCode ?: 0, body))
                }
            }
        }

        return result as ApiResult<MessageListResponseDto>
    }

    /**
     * Posts the text to the same conversation messages path that fetchMessages reads.
     */
    suspend fun sendConversationMessage(
        conversationId: String,
        message: String
    ): ApiResult<SendMessageInConversationResponseDto> {
        val path = "v2/ai-chat/conversations/" + conversationId + "/messages"
        val body = SendMessageRequestDto(message = message)
        // Sends the body as a JSON POST, where the fetches above use GET. The response handling
        // matches fetchConversations.
        val result = client.send(
            url = path,
            body = body
        )
        if (result !is Success) return result as ApiResult<SendMessageInConversationResponseDto>

        val data = result.data
        if (data != null) {
            val isLikelyDto = data !is SendMessageInConversationResponseDto
            if (isLikelyDto || data is Map<*, *>) {
                if (data !is Map<*, *>) {
                    val dto = gson.fromJson(gson.toJson(data), SendMessageInConversationResponseDto::class.java)
                    return Success(dto)
                }
                val json = gson.toJson(data)
                val mapData = data as? Map<*, *>
                val statusCode = mapData?.get("statusCode") as? Number
                val msgCode = statusCode?.toInt()
                val msg = mapData?.get("message")
                if (msgCode != null && msgCode !in 200..299) {
                    return Failure(HttpError(msgCode, json))
                }
                return try {
                    val dto = gson.fromJson(json, SendMessageInConversationResponseDto::class.java)
                    Success(dto)
                } catch (e: JsonParseException) {
                    val bodyText = if (msg is String) json else e.message
                    Failure(HttpError(msgCode ?: 0, bodyText))
                }
            }
        }

        return result as ApiResult<SendMessageInConversationResponseDto>
    }

    /**
     * Posts a message to the endpoint that takes no conversation id, and converts the reply to the
     * same DTO as sendConversationMessage through the same steps.
     */
    suspend fun sendMessage(
        message: String
    ): ApiResult<SendMessageInConversationResponseDto> {
        val body = SendMessageRequestDto(message = message)
        val result = client.send(
            url = "v2/ai-chat/messages",
            body = body
        )
        if (result !is Success) return result as ApiResult<SendMessageInConversationResponseDto>

        val data = result.data
        if (data != null) {
            val isLikelyDto = data !is SendMessageInConversationResponseDto
            if (isLikelyDto || data is Map<*, *>) {
                if (data !is Map<*, *>) {
                    val dto = gson.fromJson(gson.toJson(data), SendMessageInConversationResponseDto::class.java)
                    return Success(dto)
                }
                val json = gson.toJson(data)
                val mapData = data as? Map<*, *>
                val statusCode = mapData?.get("statusCode") as? Number
                val msgCode = statusCode?.toInt()
                val msg = mapData?.get("message")
                if (msgCode != null && msgCode !in 200..299) {
                    return Failure(HttpError(msgCode, json))
                }
                return try {
                    val dto = gson.fromJson(json, SendMessageInConversationResponseDto::class.java)
                    Success(dto)
                } catch (e: JsonParseException) {
                    val bodyText = if (msg is String) json else e.message
                    Failure(HttpError(msgCode ?: 0, bodyText))
                }
            }
        }

        return result as ApiResult<SendMessageInConversationResponseDto>
    }

    /** Reports an assistant message with the reason the user picked; the body is a JSON POST. */
    suspend fun reportMessage(messageId: String, reason: String): ApiResult<Any> =
        client.send(
            url = "v2/ai-chat/messages/" + messageId + "/report",
            body = MapUtils.toMap("reason" to reason)
        )
}
