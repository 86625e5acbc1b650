package app.lesson.model2

import app.model2.LessonDetailUnit
import com.google.gson.annotations.SerializedName

/**
 * Mô hình dữ liệu để ánh xạ với JSON về đơn vị học
 */
data class LessonDetailUnitModel(
    @SerializedName("_id")
    val id: String?,
    @SerializedName("unit_id")
    val unitId: Int?,
    @SerializedName("unit")
    val unitName: String?,
    @SerializedName("unit_type")
    val unitType: String?,
    @SerializedName("tag")
    val tag: String?,
    @SerializedName("content")
    val questions: List<LessonDetailQuestionModel>?
) {
    /**
     * Chuyển đổi sang domain model
     */
    fun toModel(): LessonDetailUnit {
        // Questions come from the JSON key "content"; a null list stays null, and each question's
        // explain texts are parsed into Explain objects during this mapping.
        return LessonDetailUnit(
            id = id,
            unitId = unitId,
            unitName = unitName,
            unitType = unitType,
            tag = tag,
            questions = questions?.map { it.toModel() }
        )
    }
}
