/*
 * Loads a lesson's answered questions through the LessonCacheManager, keeping one per question id.
 * It also starts course history syncing.
 */
package app.usecase

import app.io.pipeline.LessonCacheManager
import app.model2.LessonHistory
import app.model2.QuestionAnswered
import app.io.pipeline.LessonCacheContract

class UniqueItemsLoader(
    private val repository: LessonCacheContract
) {
    suspend fun fetchUniqueItems(unitId: Int, lessonId: String): List<QuestionAnswered>? {
        // distinctBy keeps the first answer seen for each questionId, and a missing history yields
        // null.
        val lessonHistory = (repository as LessonCacheManager).prepareLesson(unitId, lessonId) as LessonHistory?
        return lessonHistory?.questionsAnswered?.distinctBy { it.questionId }
    }

    suspend fun syncData() {
        (repository as LessonCacheManager).syncCourseHistories()
    }
}
