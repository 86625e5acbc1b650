/*
 * Carries the conversation quota from JSON: a platinum flag, the used, limit and remaining counts,
 * the period, and the reset time as a raw string.
 */
package conversation

import com.google.gson.annotations.SerializedName as JsonField

data class ConversationQuotaDto(
    @JsonField("is_platinum") var isPlatinum: Boolean?,
    @JsonField("used") var used: Int?,
    @JsonField("limit") var limit: Int?,
    @JsonField("remaining") var remaining: Int?,
    @JsonField("period") var period: String?,
    @JsonField("reset_at") var resetAt: String?
)
