/*
 * Gson-mapped reply to a context generation request: topic, description, image URL and context
 * payload, plus a statusCode and message. Every field defaults to null.
 */
package app.lesson3

import com.google.gson.annotations.SerializedName

data class DravoVexGenerateContextResponse(
    @SerializedName("topic")
    val topic: String? = null,
    @SerializedName("randomize")
    val randomize: Boolean? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("context")
    val context: DravoVexContextPayload? = null,
    @SerializedName("topic_image_url")
    val topicImageUrl: String? = null,
    @SerializedName("statusCode")
    val statusCode: Int? = null,
    @SerializedName("message")
    val message: String? = null
)
