/*
 * Mirrors one conversation as JSON for Gson. Each JsonField, which is Gson's SerializedName under
 * another name, maps a snake_case key onto a nullable var, so an absent key leaves null.
 * Timestamps stay as raw strings.
 */
package conversation

import com.google.gson.annotations.SerializedName as JsonField

data class ConversationDto(
    @JsonField("id") var id: String?,
    @JsonField("title") var title: String?,
    @JsonField("status") var status: String?,
    @JsonField("summary_version") var summaryVersion: Int?,
    @JsonField("last_openai_response_id") var lastOpenaiResponseId: String?,
    @JsonField("message_count") var messageCount: Int?,
    @JsonField("total_tokens") var totalTokens: Int?,
    @JsonField("last_message_preview") var lastMessagePreview: String?,
    @JsonField("last_message_at") var lastMessageAt: String?,
    @JsonField("created_at") var createdAt: String?,
    @JsonField("updated_at") var updatedAt: String?
)
