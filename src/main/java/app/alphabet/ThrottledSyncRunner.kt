/*
 * Forwards a lesson fetch error report to the repository at most once per 30-second window for
 * each request name and error pair, and skips connection errors; the timestamp map lives in the
 * companion, so all instances share one window.
 */
package app.alphabet

import app.alphabet.AlphabetRepository
import course.CourseRequest
import app.coroutine.state.NoConnectionError
import app.coroutine.state.ProcessingException
import app.lesson.sync.LessonRepositoryImpl
import app.util6.DataStore

class ThrottledSyncRunner(
    private val repository: AlphabetRepository
) {

    private companion object {
        private val lastRunTimes = mutableMapOf<String, Long>()
        private const val THROTTLE_WINDOW_MS = 30_000L
        private val throttleLock = Any()
    }

    suspend fun runThrottled(
        request: CourseRequest,
        error: ProcessingException?,
        inputMap: Map<String, Any>,
        action: String?
    ) {
        try {
            if (error is NoConnectionError) return

            // The key uses the error's type name, else the action, else "unknown"; request "n1"
            // with no error and a null action gives "n1|unknown".
            val errorKey = if (error != null) DataStore.errorTypeName(error) else action ?: "unknown"
            val cacheKey = "${request.name}|$errorKey"
            val now = System.currentTimeMillis()

            // The same request/error pair is reported at most once per throttle window
            val shouldRun = synchronized(throttleLock) {
                val lastRun = lastRunTimes[cacheKey]
                // With runs at 0 and 20000 ms, the second is skipped; a third at 30000 runs, since
                // 30000 is not under the window.
                if (lastRun != null && now - lastRun < THROTTLE_WINDOW_MS) {
                    false
                } else {
                    lastRunTimes[cacheKey] = now
                    true
                }
            }

            if (!shouldRun) return

            (repository as LessonRepositoryImpl)
                .reportFetchError(request, error, inputMap, action)
        } catch (ex: Exception) {
        }
    }
}
