package app.remoteconfig

import com.google.android.gms.tasks.SuccessContinuation
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.Executor
import javax.inject.Inject
import kotlin.coroutines.suspendCoroutine

/**
 * Wraps [remoteConfig] and exposes a suspending fetch.
 */
class RemoteConfigFetcher @Inject constructor(
    val remoteConfig: FirebaseRemoteConfig,
) {
    /**
     * When [activateFetchNewData] is set, fetches with no cache age and chains a success step;
     * otherwise only activates. Suspends until the attached listener resumes it.
     */
    suspend fun fetchConfig(activateFetchNewData: Boolean): Boolean = suspendCoroutine { continuation ->
        val config = remoteConfig
        if (activateFetchNewData) {
            // A cache age of 0 forces a fresh fetch instead of a cached result.
            val task = config.fetch(0L)
            val successStep = SuccessContinuation<Void, Boolean> { config.activate() }
            // The success step, activating the fetched values, runs only after a successful
            // fetch, on the calling thread. The continuation gets the chained task's outcome.
            task.onSuccessTask(Executor(Runnable::run), successStep)
                .addOnCompleteListener(TaskResultListener(continuation))
        } else {
            // Without a fetch, only already fetched values are activated.
            config.activate()
                .addOnCompleteListener(TaskResultListener(continuation))
        }
    }
}
