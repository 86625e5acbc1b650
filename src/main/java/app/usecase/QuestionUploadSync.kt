package app.usecase

import app.io.pipeline.LessonCacheManager
import app.model2.QuestionAnswered
import app.io.pipeline.LessonCacheContract

/**
 * Moved from ItemSearchUseCase.uploadItems: nothing in the tree calls it, and the history
 * repository has no syncLessonQuestionsAsync (the answered-questions upload). The lines are as they
 * stood there.
 */
class QuestionUploadSync(
    private val repository: LessonCacheContract
) {
    suspend fun uploadItems(
        token: String,
        list: ArrayList<QuestionAnswered>,
        id: Int
    ) {
        val repo = (repository as LessonCacheManager).getHistoryRepository()
        repo.syncLessonQuestionsAsync(list, token, id)
    }
}
