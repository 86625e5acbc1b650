/*
 * Carries one lesson-history record in its sync JSON shape and turns it into a stored
 * LessonHistoryEntity. completed and is_deleted are read through FlexibleBooleanAdapter, while the
 * other fields map directly. Records are grouped into LessonHistorySyncRequest, and the entity's
 * clientRecordId is the same key that LessonHistorySyncResponse.Result reports per record.
 */
package app.lesson.model2

import app.util6.toJsonString
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.FlexibleBooleanAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import lesson.model.TheoryProgressModel

/**
 * Unlike LessonHistoryModel, lesson id, scores and times are non-null here, so they copy straight
 * into the entity without defaults.
 */
data class LessonHistorySyncModel(
    @SerializedName("client_record_id") val clientRecordId: String,
    @SerializedName("lesson_id") val lessonId: String,
    @SerializedName("unit_id") val unitId: Int?,
    @SerializedName("unit_tag") val unitTag: String?,
    @SerializedName("lesson_key_id") val lessonKeyId: String?,
    @SerializedName("language") val language: String?,
    @SerializedName("correct_score") val correctScore: Int,
    @SerializedName("total_score") val totalScore: Int,
    @SerializedName("start_time") val startTime: Long,
    @SerializedName("update_time") val updateTime: Long,
    @JsonAdapter(FlexibleBooleanAdapter::class)
    @SerializedName("completed") val completed: Boolean,
    @SerializedName("questions_answered") val questionsAnswered: List<LessonHistoryModel.QuestionAnsweredModel>?,
    @SerializedName("theory_answered") val theoryAnswered: List<TheoryProgressModel.TheoryTabItemModel>?,
    @JsonAdapter(FlexibleBooleanAdapter::class)
    @SerializedName("is_deleted") val isDeleted: Boolean,
) {
    /**
     * Sets active to true and dirty to false because the row's values come straight from this
     * record, and takes the local historyId from the caller. Answer lists are written as JSON with
     * toJsonString, and their list types match QuestionAnsweredListType and
     * TheoryAnsweredListType. A null list stays null rather than becoming an empty JSON array.
     */
    fun toEntity(historyId: Int): LessonHistoryEntity = LessonHistoryEntity(
        active = true,
        historyId = historyId,
        clientRecordId = clientRecordId,
        lessonId = lessonId,
        unitId = unitId,
        unitTag = unitTag,
        lessonKeyId = lessonKeyId,
        language = language,
        correctScore = correctScore,
        totalScore = totalScore,
        startTime = startTime,
        updateTime = updateTime,
        completed = completed,
        questionsAnsweredJson = questionsAnswered?.toJsonString(),
        theoryAnsweredJson = theoryAnswered?.toJsonString(),
        isDeleted = isDeleted,
        dirty = false,
    )
}
