/*
 * Holds one parsed page of the conversation list: its items, the page, limit and total numbers,
 * and the conversation quota, all nullable.
 */
package conversation

import com.google.gson.annotations.SerializedName as JsonField

data class ConversationListResponseDto(
    @JsonField("items") var items: List<ConversationDto>?,
    @JsonField("page") var page: Int?,
    @JsonField("limit") var limit: Int?,
    @JsonField("total") var total: Int?,
    @JsonField("conversation_quota") var conversationQuota: ConversationQuotaDto?
)
