/*
 * Runs one suspending job by variant: 0 refreshes the view model's session key, and any other
 * value loads the lesson cache on that cache's own IO dispatcher.
 */
package app.practice

import app.lesson.sync3.LessonCacheFactory
import kotlinx.coroutines.withContext

class SessionLoader(
    private val variant: Int,
    private val viewModel: TouchpointViewModel,
) {

    suspend fun run(): Any? {
        return when (variant) {
            0 -> viewModel.refreshSessionKey()
            else -> {
                // The cast throws if the lesson source's cache is not a LessonCacheFactory.
                val cache = viewModel.lessonSource.cache as LessonCacheFactory
                withContext(cache.ioDispatcher) {
                    cache.load()
                }
            }
        }
    }
}
