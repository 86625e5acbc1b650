/*
 * Describes one alphabet lesson decoded by Gson. Every field is nullable and defaults to null, so
 * a missing JSON key leaves it unset. Progress is kept as a completed quiz count and a total quiz
 * count.
 */
package app.alphabet2

import com.google.gson.annotations.SerializedName

data class AlphabetLessonModel(
    @SerializedName("key_id") val keyId: String? = null,
    @SerializedName("day") val day: String? = null,
    @SerializedName("topic") val topic: String? = null,
    @SerializedName("lesson_name") val lessonName: String? = null,
    @SerializedName("day_group") val dayGroup: Int? = null,
    @SerializedName("type_lesson") val typeLesson: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("completed_quiz") val completedQuiz: Int? = null,
    @SerializedName("total_quiz") val totalQuiz: Int? = null,
    @SerializedName("alpha_lesson_key_id_list") val alphaLessonKeyIdList: List<String>? = null
) {
    /**
     * Returns a copy in which only the completed count is replaced, and leaves the receiver
     * unchanged.
     */
    fun withCompletedQuiz(completedQuiz: Int?): AlphabetLessonModel {
        return copy(completedQuiz = completedQuiz)
    }
}
