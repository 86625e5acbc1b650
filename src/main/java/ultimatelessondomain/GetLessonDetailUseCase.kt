package ultimatelessondomain

import app.coroutine.state.IdleState
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories.DravoVexRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

/**
 * Loads the content of one ultimate-lesson course (its dialogues and question sets) for the
 * content screen's view model.
 */
class GetLessonDetailUseCase @Inject constructor(val repository: DravoVexRepository) {

    /**
     * IdleState first, standing for "loading", then the repository's detail result unchanged,
     * failures included (a failed request falls back to the detail cached in this process).
     */
    fun resolveDailyContent(courseId: String): Flow<Any?> = flow {
        emit(IdleState())
        emit(repository.getLessonDetail(courseId))
    }
}
