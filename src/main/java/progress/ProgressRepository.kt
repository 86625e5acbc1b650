package progress

/** Lesson progress as ReviewSyncer reads it. */
interface ProgressRepository {
    /** Items due for review in the lesson. */
    suspend fun countFor(lessonId: String?): Int

    val statsSource: ProgressStatsSource
}

/** Saved per-item progress, keyed by item id; null when nothing is saved. */
interface ProgressStatsSource {
    suspend fun loadProgress(): Map<String, ProgressStats>?
}

/** Entries done and entries counted for one item. */
data class ProgressStats(
    val completed: Int,
    val total: Int,
)
