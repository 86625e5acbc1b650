/*
 * Holds one lesson's progress within a course, mapped by Gson from snake_case keys.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * All fields may be null, and modesDone is a plain string list with no fixed value set.
 */
data class BelmeRiaCourseLessonDto(
    @SerializedName("lesson_id")
    val lessonId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("order")
    val order: Int? = null,
    @SerializedName("learned_word_count")
    val learnedWordCount: Int? = null,
    @SerializedName("total_word_count")
    val totalWordCount: Int? = null,
    @SerializedName("modes_done")
    val modesDone: List<String>? = null,
    @SerializedName("due_today_count")
    val dueTodayCount: Int? = null,
)
