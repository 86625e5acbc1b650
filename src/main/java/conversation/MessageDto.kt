/*
 * Mirrors one chat message as parsed by Gson under snake_case JSON keys. It holds the message's id
 * and conversation_id, role, content, response id, token counts and raw string timestamps. Every
 * field is nullable, so an absent key leaves null.
 */
package conversation

import com.google.gson.annotations.SerializedName as JsonField

data class MessageDto(
    @JsonField("id") var id: String?,
    @JsonField("conversation_id") var conversationId: String?,
    @JsonField("role") var role: String?,
    @JsonField("content") var content: String?,
    @JsonField("openai_response_id") var openaiResponseId: String?,
    @JsonField("input_tokens") var inputTokens: Int?,
    @JsonField("output_tokens") var outputTokens: Int?,
    @JsonField("total_tokens") var totalTokens: Int?,
    @JsonField("created_at") var createdAt: String?,
    @JsonField("updated_at") var updatedAt: String?
)
