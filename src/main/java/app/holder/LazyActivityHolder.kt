package app.holder

import app.sync.SyncDependencies
import kotlinx.coroutines.withContext

/**
 * Carries the activity an event popup is shown on, from the controller to the popup coroutine,
 * which casts [data] back to the activity type it needs.
 */
class LazyActivityHolder(@JvmField val data: Any?) {

    /**
     * The event controller's "mutex" holds the sound dependencies (ActivityInjector builds it over
     * SyncDependencies): reloads the sound settings (effects on, volume) on their dispatcher, so the
     * popup's chime plays with the current ones.
     */
    suspend fun refresh() {
        val dependencies = data as SyncDependencies
        withContext(dependencies.ioDispatcher) { dependencies.store.loadSettings() }
    }
}
