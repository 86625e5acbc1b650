/*
 * Body for reporting one message in a conversation; reason is "message_report" unless the caller
 * passes another.
 */
package conversation

import com.google.gson.annotations.SerializedName

data class ReportMessageRequestDto(
    @SerializedName("conversation_id") val conversationId: String,
    @SerializedName("message_id") val messageId: String,
    @SerializedName("reason") val reason: String = "message_report",
    @SerializedName("message") val message: String,
)
