/*
 * Request body for reporting a message against a course, serialized under snake_case keys;
 * courseId and message are required, and the dialogue, lesson, unit, question and turn fields may
 * be null.
 */
package app.lesson3

import com.google.gson.annotations.SerializedName

data class DravoVexReportRequest(
    @SerializedName("course_id") val courseId: String,
    @SerializedName("message") val message: String,
    @SerializedName("dialogue_index") val dialogueIndex: Int?,
    @SerializedName("lesson_id") val lessonId: String?,
    @SerializedName("unit_id") val unitId: Int?,
    @SerializedName("question_id") val questionId: String?,
    @SerializedName("turn") val turn: Int?
)
