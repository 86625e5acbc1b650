/*
 * Gson model describing where a word came from: a source type, id, name, deeplink, topic id and
 * deleted flag.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaWordSourceDto(
    @SerializedName("type") val type: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("deeplink") val deeplink: String? = null,
    @SerializedName("topic_id") val topicId: Long? = null,
    @SerializedName("is_deleted") val isDeleted: Boolean? = null
)
