package app.remoteconfig

import app.callbacks.MediaComponentFactory
import app.component.ConfigHandler
import app.dispatch.TaggedDelegate
import app.tasks.ImmediateExecutor
import kotlin.coroutines.suspendCoroutine

/**
 * Wraps [remoteConfig] and exposes a suspending fetch.
 */
class RemoteConfigFetcher(
    val remoteConfig: ConfigHandler,
) {
    /**
     * When [activateFetchNewData] is set, fetches with no cache age and chains a success step;
     * otherwise only activates. Suspends until the attached listener resumes it.
     */
    suspend fun fetchConfig(activateFetchNewData: Boolean): Boolean = suspendCoroutine { continuation ->
        val config = remoteConfig
        if (activateFetchNewData) {
            // A cache age of 0 forces a fresh fetch instead of a cached result.
            val task = config.fetchHandler.fetch(0L)
            val successStep = MediaComponentFactory(28)
            // The success step runs only after a successful fetch, on ImmediateExecutor. The
            // continuation gets the chained task's outcome.
            task.onSuccessTask(ImmediateExecutor.INSTANCE, successStep)
                .addOnCompleteListener(TaggedDelegate(2, continuation, this))
        } else {
            // Without a fetch, only already fetched values are activated.
            config.activate()
                .addOnCompleteListener(TaskResultListener(continuation))
        }
    }
}
