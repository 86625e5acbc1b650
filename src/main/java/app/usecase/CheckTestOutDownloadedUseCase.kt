package app.usecase

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Whether the lesson a test-out belongs to is already stored on the device (synced, with its files). */
class CheckTestOutDownloadedUseCase @Inject constructor(
    private val storedLesson: GetStoredLessonUseCase,
) {
    suspend operator fun invoke(lessonId: String): Boolean = withContext(Dispatchers.IO) {
        storedLesson.getLessonById(lessonId) != null
    }
}
