/*
 * Streams one alphabet lesson's detail as a flow and decides whether the user is a legacy user for
 * the home account spotlight. That decision casts the repository to reach its local store, which
 * must be a CourseDataRepository, and caches its answer there.
 */
package app.alphabet

import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import app.lesson6.CourseDataRepository
import app.alphabet.AlphabetRepository
import app.lesson.sync.LessonRepositoryImpl

class AlphabetLessonRepository(
    val alphabetRepository: AlphabetRepository,
) {
    /**
     * A fetch error is emitted as a value, not thrown: FlowErrorEmitter case 1 emits a Failure
     * with a network error. Work runs on Dispatchers.IO.
     */
    fun loadAlphabetLesson(lessonId: String): Flow<Any?> {
        val load: suspend kotlinx.coroutines.flow.FlowCollector<Any?>.() -> Unit =
            { emit(alphabetRepository.fetchLessonDetail(lessonId)) }
        return AlphabetDataSource(block = load)
            .catch<Any?> { cause -> FlowErrorEmitter(1).emit(this, cause) }
            .flowOn(Dispatchers.IO)
    }

    fun checkSpotlightLegacyUser(): Boolean {
        val localRepo =
            (alphabetRepository as LessonRepositoryImpl).localStore as CourseDataRepository
        val storedValue =
            localRepo.store.get("homeAccountSpotlightLegacyUser") as? Boolean
        if (storedValue != null) return storedValue

        // A missing first-open flag counts as a first open, so the user is not a legacy user.
        val firstOpenApp = localRepo.store.get("firstOpenApp") as? Boolean ?: true
        // Stores the result so later calls return the cached value, e.g. a stored firstOpenApp of
        // false yields true.
        return (!firstOpenApp).also {
            localRepo.store.putValue(it, "homeAccountSpotlightLegacyUser")
        }
    }
}
