package lessonprogress

/** Saves lesson progress by question id (AlphabetDataSource kind 29). */
interface ProgressRepository {
    suspend fun save(questionId: String)
}
