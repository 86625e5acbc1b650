package app.lesson.model2

import app.model2.LessonHistory
import app.model2.QuestionAnswered
import app.dispatch.AppUtils
import com.google.gson.annotations.SerializedName
import lesson.model.TheoryProgressModel

data class LessonHistoryModel(
    @SerializedName("lesson_id") val lessonId: String?,
    @SerializedName("unit_id") val unitId: Int?,
    @SerializedName("unit_tag") val unitTag: String?,
    @SerializedName("correct_score") val correctScore: Int?,
    @SerializedName("total_score") val totalScore: Int?,
    @SerializedName("start_time") val startTime: Long?,
    @SerializedName("update_time") val updateTime: Long?,
    @SerializedName("completed") val completed: Boolean?,
    @SerializedName("questions_answered") val questionsAnswered: List<QuestionAnsweredModel>?,
    @SerializedName("theory_answered") val theoryAnswered: List<TheoryProgressModel.TheoryTabItemModel>?,
) {
    /**
     * Fills in missing values: an absent lesson id becomes an empty string, scores and times
     * become zero, and completed becomes false. unitTag goes through AppUtils.parseLessonType only
     * when present, and null answer lists stay null rather than empty.
     */
    fun toDomain(): LessonHistory = LessonHistory(
        lessonId = lessonId.orEmpty(),
        unitId = unitId,
        unitTag = unitTag?.let { AppUtils.parseLessonType(it) },
        correctScore = correctScore ?: 0,
        totalScore = totalScore ?: 0,
        startTime = startTime ?: 0L,
        updateTime = updateTime ?: 0L,
        completed = completed ?: false,
        questionsAnswered = questionsAnswered?.map { it.toDomain() },
        theoryAnswered = theoryAnswered?.map { it.toDomain() },
    )

    /**
     * One answered question in JSON form, also reused by LessonHistorySyncModel and stored as JSON
     * in the entity.
     */
    data class QuestionAnsweredModel(
        @SerializedName("question_id") val questionId: String?,
        @SerializedName("question_kind") val questionKind: String?,
        @SerializedName("user_answered") val userAnswered: List<String>?,
        @SerializedName("correct") val correct: Boolean?
    ) {
        // Only correct gets a default (false); id, kind and the answer list pass through
        // unchanged, nulls included.
        fun toDomain(): QuestionAnswered = QuestionAnswered(
            questionId = questionId,
            questionKind = questionKind,
            userAnswered = userAnswered,
            correct = correct ?: false
        )
    }
}
