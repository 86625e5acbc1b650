package startup

import app.remoteconfig.RemoteConfigFetcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/** Fetches and activates the remote configuration once per process, off the main thread. */
@Singleton
class StartupLoader @Inject constructor(private val remoteConfigFetcher: RemoteConfigFetcher) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var job: Job? = null

    @Synchronized
    fun start() {
        if (job != null) return
        job = scope.launch {
            runCatching { remoteConfigFetcher.fetchConfig(true) }
                .onFailure { Timber.tag("StartupLoader").w(it, "remote config fetch failed") }
        }
    }
}
