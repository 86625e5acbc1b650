/*
 * Holds one course mapped by Gson from snake_case keys, with its lessons nested as
 * BelmeRiaCourseLessonDto.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null when its key is absent; learnedWordCount, totalWordCount,
 * lessonTotal and the size of lessons are never cross-checked.
 */
data class BelmeRiaCourseDto(
    @SerializedName("course_id")
    val courseId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("cover_url")
    val coverUrl: String? = null,
    @SerializedName("color_key")
    val colorKey: String? = null,
    @SerializedName("learned_word_count")
    val learnedWordCount: Int? = null,
    @SerializedName("lessons")
    val lessons: List<BelmeRiaCourseLessonDto>? = null,
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("lesson_total")
    val lessonTotal: Int? = null,
    @SerializedName("total_word_count")
    val totalWordCount: Int? = null,
)
