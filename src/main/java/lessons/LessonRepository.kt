package lessons

import app.coroutine.state.ApiResult
import app.model2.LessonDetail
import kotlinx.coroutines.flow.Flow

/** A lesson's detail as a result flow (idle until the load settles), as ReviewSyncer.fetchCardsFor reads it. */
interface LessonRepository {
    fun observeLesson(lessonId: String): Flow<ApiResult<LessonDetail>>
}
