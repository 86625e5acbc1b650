/*
 * Wraps repository calls so that failures come back as Failure values instead of exceptions.
 */
package app.enummap

import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.progress.ReportedContentRepository
import app.util5.AppUtils
import java.util.concurrent.CancellationException

class SafeSuspendRunner(val api: ReportedContentRepository) {
    // Runs [block]; cancellation is rethrown, any other exception becomes a [Failure].
    suspend fun runCatchingSuspend(block: suspend () -> ApiResult<*>): ApiResult<*> =
        try {
            block()
        } catch (e: CancellationException) {
            // Rethrowing lets coroutine cancellation propagate, because the catch below would
            // otherwise turn it into a Failure.
            throw e
        } catch (e: Exception) {
            Failure(with(AppUtils) { e.toNetworkError() })
        }
}
