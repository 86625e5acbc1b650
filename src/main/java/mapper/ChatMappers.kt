package mapper

import app.util6.CelebrationDialogs
import chat.Message
import chat.MessageLocalState
import chat.MessageRole
import conversation.MessageDto

/**
 * Mappers from the AI chat's response DTOs, written from ChatRepository's calls.
 */

/** Epoch milliseconds of a server date-time; 0 when it is missing or does not parse. */
fun String?.parseTimestamp(): Long = CelebrationDialogs.parseTimestamp(this) ?: 0L

/**
 * A server message as a chat message: it has reached the server, so it is SENT. Role "user" is the
 * learner; any other role is the assistant. Missing ids and content become empty strings, missing
 * token counts 0.
 */
fun MessageDto.toChatMessage(): Message = Message(
    id = id.orEmpty(),
    conversationId = conversationId.orEmpty(),
    role = if (role.equals("user", ignoreCase = true)) MessageRole.USER else MessageRole.ASSISTANT,
    content = content.orEmpty(),
    openaiResponseId = openaiResponseId,
    inputTokens = inputTokens ?: 0,
    outputTokens = outputTokens ?: 0,
    totalTokens = totalTokens ?: 0,
    createdAt = createdAt.parseTimestamp(),
    updatedAt = updatedAt.parseTimestamp(),
    localState = MessageLocalState.SENT,
)
