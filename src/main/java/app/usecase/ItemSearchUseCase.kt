/*
 * Sends lesson progress and answer lookups to the LessonCacheManager. sendRequest forwards
 * progress to the history repository without changing it. findMatchingItem searches the locally
 * cached lesson history for an earlier wrong answer.
 */
package app.usecase

import app.alphabet3.LessonType
import app.io.pipeline.LessonCacheManager
import app.model2.LessonHistory
import app.model2.QuestionAnswered
import app.io.pipeline.LessonCacheContract
import app.theory.TheoryTabItem

class ItemSearchUseCase(
    private val repository: LessonCacheContract
) {
    /**
     * A single answer, the theory tab progress, or both may be given; all are passed unchanged to
     * saveLessonProgress.
     */
    suspend fun sendRequest(
        lessonId: String,
        unitId: Int,
        lessonType: LessonType,
        questionAnswered: QuestionAnswered? = null,
        theoryProgressData: List<TheoryTabItem>? = null,
        isCompleted: Boolean,
        token: String,
    ) {
        val repo = (repository as LessonCacheManager).getHistoryRepository()
        repo.saveLessonProgress(lessonId, unitId, lessonType, questionAnswered, theoryProgressData, isCompleted, token)
    }

    suspend fun findMatchingItem(
        lessonId: String,
        unitId: Int,
        lessonType: Int,
        answerId: String,
        type: String?
    ): QuestionAnswered? {
        // The lookup passes no lesson list and a zero timestamp, so it is keyed only by lessonId
        // and unitId.
        val localHistory = (repository as LessonCacheManager).findCachedLesson(null, lessonId, unitId, 0L)
        return localHistory?.questionsAnswered?.firstOrNull {
            // Only incorrect answers with this questionId match. A null on either side passes the
            // kind check, so a stored null kind with type "x" still matches.
            it.questionId == answerId && !it.correct && (it.questionKind == null || type == null || it.questionKind == type)
        }
    }

    // uploadItems moved to app.usecase.QuestionUploadSync (nothing calls it).
}
