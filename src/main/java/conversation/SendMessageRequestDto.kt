/*
 * Body for sending a message; title may be omitted and then stays null.
 */
package conversation

import com.google.gson.annotations.SerializedName

data class SendMessageRequestDto(
    @SerializedName("message") val message: String,
    @SerializedName("title") val title: String? = null,
)
