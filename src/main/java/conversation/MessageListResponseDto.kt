/*
 * Gson shape of one page of messages; every field is nullable, so missing keys parse as null.
 */
package conversation

import com.google.gson.annotations.SerializedName

data class MessageListResponseDto(
    @SerializedName("items") val items: List<MessageDto>?,
    @SerializedName("page") val page: Int?,
    @SerializedName("limit") val limit: Int?,
    @SerializedName("total") val total: Int?,
)
