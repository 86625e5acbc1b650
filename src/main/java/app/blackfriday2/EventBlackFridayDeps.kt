package app.blackfriday2

import app.streak.Clock2
import app.dispatch.AppHelpers
import app.speech.SharedWrapper
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * Holds the dependencies, the event channel and the started flag of the Black Friday event.
 */
class EventBlackFridayDeps(
    @JvmField val dataSource: AppHelpers?,
    @JvmField val tracker: SharedWrapper?,
    @JvmField val clock: Clock2,
    @JvmField val appScope: CoroutineScope
) {
    /**
     * Conflated, so a send never suspends and an unread event is replaced by the newer one.
     */
    @JvmField
    val events = Channel<Any>(Channel.CONFLATED)

    /**
     * Atomic, so the started check and set stay consistent across threads.
     */
    @JvmField
    val started = AtomicBoolean(false)
}
