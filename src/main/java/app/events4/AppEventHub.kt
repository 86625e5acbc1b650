/*
 * Bundles an optional AppFacade and a CoroutineScope with an event channel and an atomic started
 * flag.
 */
package app.events4

import app.support.facade.AppFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import java.util.concurrent.atomic.AtomicBoolean

class AppEventHub(
    val config: AppFacade?,
    val appScope: CoroutineScope
) {
    /**
     * A CONFLATED channel keeps only the newest unreceived event, so a send never suspends and
     * replaces any pending one.
     */
    val events = Channel<Any>(Channel.CONFLATED)

    val started = AtomicBoolean(false)

}
