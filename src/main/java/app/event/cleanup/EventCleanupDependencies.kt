/*
 * Bundles the settings store, the event context holder and an I/O dispatcher that event cleanup
 * jobs share.
 */
package app.event.cleanup

import app.config8.ContextHolder
import app.config8.RepositoryHolder
import kotlinx.coroutines.CoroutineDispatcher

internal class EventCleanupDependencies(
    val settings: RepositoryHolder,
    val eventState: ContextHolder,
    val ioDispatcher: CoroutineDispatcher,
)
