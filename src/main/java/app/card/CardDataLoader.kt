package app.card

import androidx.room.util.performSuspending
import app.auth4.DispatchFunction
import app.lesson.model2.LessonHistoryEntity
import app.lesson.model2.LessonHistoryModel.QuestionAnsweredModel
import app.lesson.model2.LessonHistorySyncModel
import app.lesson4.LessonHistoryRepository
import com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase_Impl
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lesson.model.TheoryProgressModel.TheoryTabItemModel

/**
 * The lesson records still waiting for the server: dirty, completed and active rows, oldest update
 * first (DispatchFunction kind 20), as sync records. The answer lists go back from their stored
 * JSON to models; LessonFileReadCoroutine kind 0 clears the dirty flag once a record is accepted.
 */
suspend fun CardDataLoader(repository: LessonHistoryRepository): List<LessonHistorySyncModel> {
    @Suppress("UNCHECKED_CAST")
    val rows = performSuspending(
        repository.lessonDao.primary as AppDatabase_Impl,
        true,
        false,
        DispatchFunction(20),
    ) as List<LessonHistoryEntity>
    val gson = Gson()
    return rows.map { row ->
        LessonHistorySyncModel(
            clientRecordId = row.clientRecordId,
            lessonId = row.lessonId,
            unitId = row.unitId,
            unitTag = row.unitTag,
            lessonKeyId = row.lessonKeyId,
            language = row.language,
            correctScore = row.correctScore,
            totalScore = row.totalScore,
            startTime = row.startTime,
            updateTime = row.updateTime,
            completed = row.completed,
            questionsAnswered = row.questionsAnsweredJson?.let {
                gson.fromJson<List<QuestionAnsweredModel>>(it, object : TypeToken<List<QuestionAnsweredModel>>() {}.type)
            },
            theoryAnswered = row.theoryAnsweredJson?.let {
                gson.fromJson<List<TheoryTabItemModel>>(it, object : TypeToken<List<TheoryTabItemModel>>() {}.type)
            },
            isDeleted = row.isDeleted,
        )
    }
}
