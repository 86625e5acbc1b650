package progress

import app.alphabet.AlphabetRepository

/**
 * Lesson progress from the course repository's synced progress (AlphabetRepository.syncLessonProgress:
 * per id, the units done of the units counted). The units done of a lesson are the ones it has to
 * review.
 */
class LessonProgressRepository(private val repository: AlphabetRepository) : ProgressRepository {

    override suspend fun countFor(lessonId: String?): Int {
        if (lessonId == null) return 0
        return repository.syncLessonProgress()?.get(lessonId)?.current ?: 0
    }

    override val statsSource: ProgressStatsSource = object : ProgressStatsSource {
        override suspend fun loadProgress(): Map<String, ProgressStats>? =
            repository.syncLessonProgress()?.mapValues { (_, status) -> ProgressStats(status.current, status.total) }
    }
}
