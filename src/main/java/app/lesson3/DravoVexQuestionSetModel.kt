/*
 * Holds a question set as Gson parses it from JSON, with every field nullable, and turns it into a
 * DravoVexQuestionSet through toQuestionSetData.
 */
package app.lesson3

import app.lesson.model.DravoVexQuestionSet
import app.lesson.model2.LessonDetailUnitModel
import com.google.gson.annotations.SerializedName

data class DravoVexQuestionSetModel(
    @SerializedName("_id") private val id: String?,
    @SerializedName("task_id") private val taskId: String?,
    @SerializedName("dialogue_index") val dialogueIndex: Int?,
    @SerializedName("lesson_name") private val lessonName: String?,
    @SerializedName("topic") private val topic: String?,
    @SerializedName("level") private val level: String?,
    @SerializedName("units") private val units: List<LessonDetailUnitModel>?,
    @SerializedName("user_id") private val userId: String?,
    @SerializedName("__v") private val version: Int?,
    @SerializedName("createdAt") private val createdAt: String?,
    @SerializedName("updatedAt") private val updatedAt: String?,
    @SerializedName("completed_at") private val completedAt: String?,
    @SerializedName("is_completed") private val isCompleted: Boolean?,
    @SerializedName("tag") private val tag: String?,
    @SerializedName("dialogue") private val dialogue: DravoVexDialogueDetailModel?
) {
    /**
     * Fills every gap with a fixed default so the result has no nulls. A missing dialogue_index
     * becomes -1, which callers can tell apart from a real index 0. Missing strings become empty,
     * and isCompleted becomes false. Each unit is converted with toModel, and an absent units list
     * gives an empty list.
     */
    fun toQuestionSetData(): DravoVexQuestionSet {
        return DravoVexQuestionSet(
            dialogueIndex = dialogueIndex ?: -1,
            id = id.orEmpty(),
            taskId = taskId.orEmpty(),
            lessonName = lessonName.orEmpty(),
            topic = topic.orEmpty(),
            level = level.orEmpty(),
            tag = tag.orEmpty(),
            units = units?.map { it.toModel() }.orEmpty(),
            isCompleted = isCompleted ?: false
        )
    }
}
