/*
 * Gson model of a lesson topic; every field defaults to null, so an absent JSON key reads as null.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaLessonTopicDto(
    @SerializedName("topic_id") val topicId: Long? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("group") val group: String? = null,
    @SerializedName("level") val level: String? = null,
)
