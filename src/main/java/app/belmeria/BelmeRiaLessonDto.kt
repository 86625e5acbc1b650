/*
 * Describes a lesson unit with its id, name, topic and word list, each null when missing from the
 * JSON.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaLessonDto(
    @SerializedName("unit_id")
    val unitId: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("topic")
    val topic: BelmeRiaLessonTopicDto? = null,
    @SerializedName("words")
    val words: List<BelmeRiaLessonWordDto>? = null,
)
