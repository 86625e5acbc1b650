package belmeria

import kotlinx.coroutines.withContext
import stats.LoadStatsTask
import stats.StudyStatsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 27 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class StudyStatsLoadTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                val statsViewModel = argument as StudyStatsViewModel
                // The load runs once. isLoaded is set only after studyTime has been assigned, so a
                // failed load can be retried.
                if (statsViewModel.isLoaded) {
                    return Unit
                }
                statsViewModel.studyTime =
                    withContext(statsViewModel.ioDispatcher, LoadStatsTask(statsViewModel, 1)) as Long
                statsViewModel.isLoaded = true
                Unit
            }
    }
}
