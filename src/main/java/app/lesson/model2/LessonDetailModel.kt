/*
 * Holds the lesson detail fields that Gson reads from JSON under the SerializedName keys, and
 * converts them to a LessonDetail. Units are converted through LessonDetailUnitModel.toModel,
 * which converts their questions, so one toModel call converts the whole lesson tree.
 */
package app.lesson.model2

import app.model2.LessonDetail
import com.google.gson.annotations.SerializedName
import lesson.model.GrammarModel
import lesson.model.WordModel

/**
 * Mô hình dữ liệu để ánh xạ với JSON chi tiết bài học
 */
data class LessonDetailModel(
    @SerializedName("id")
    var lessonId: String?,
    @SerializedName("key_id")
    var lessonKeyId: String?,
    @SerializedName("lesson_name")
    var lessonName: String?,
    @SerializedName("version")
    var version: Int?,
    @SerializedName("link_data")
    var linkData: String?,
    @SerializedName("grammars")
    var grammars: List<GrammarModel>?,
    @SerializedName("words")
    var words: List<WordModel>?,
    @SerializedName("units")
    var units: List<LessonDetailUnitModel>?
) {
    /**
     * Chuyển đổi sang domain model
     */
    fun toModel(): LessonDetail {
        // Each list is mapped with a safe call, so a missing list stays null rather than becoming
        // empty.
        return LessonDetail(
            lessonId = lessonId,
            lessonKeyId = lessonKeyId,
            lessonName = lessonName,
            version = version,
            linkData = linkData,
            grammars = grammars?.map { it.toDomain() },
            words = words?.map { it.toDomain() },
            units = units?.map { it.toModel() }
        )
    }
}
