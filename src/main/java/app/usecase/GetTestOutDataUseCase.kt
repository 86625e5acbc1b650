package app.usecase

import app.coroutine.state.ApiResult
import app.coroutine.state.IdleState
import app.io.pipeline.LessonCacheContract
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

/**
 * Loads the questions and audio links of the test-out lessons [ids] name. IdleState stands for
 * "loading" until the one result (Success with the TestOutData, or a Failure) arrives.
 */
class GetTestOutDataUseCase @Inject constructor(
    private val repository: LessonCacheContract
) {
    operator fun invoke(ids: List<String>): Flow<ApiResult<*>> = flow {
        emit(IdleState())
        emit(repository.fetchLessonDetails(ids))
    }
}
