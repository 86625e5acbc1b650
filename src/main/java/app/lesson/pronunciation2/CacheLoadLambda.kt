/*
 * Runs one of three suspending reads chosen by variant: the syncer's next version, the
 * repository's flagged fetch, or the session version taken from that same fetch.
 */
package app.lesson.pronunciation2

import app.sync3.UserStateSyncer
import kotlinx.coroutines.CoroutineScope

internal class CacheLoadLambda(
    private val variant: Int,
    private val repository: LessonPronunciationViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? =
        when (variant) {
            0 -> (repository.questionLoader.repository as UserStateSyncer).nextVersion()
            1 -> repository.repository.fetchWithFlag()
            else -> repository.repository.fetchWithFlag().session.version
        }
}
