/*
 * Reply to sending a message: the conversation's id and the stored message, both possibly null.
 */
package conversation

import com.google.gson.annotations.SerializedName

data class SendMessageInConversationResponseDto(
    @SerializedName("conversation_id") val conversationId: String?,
    @SerializedName("message") val message: MessageDto?,
)
