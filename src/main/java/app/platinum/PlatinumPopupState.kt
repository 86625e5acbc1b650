/*
 * Groups what the Platinum popup logic shares: a tagged data holder, a repository, a
 * SavedStateHandle, a server clock, an app-wide coroutine scope, one event channel and two atomic
 * flags.
 */
package app.platinum

import androidx.lifecycle.SavedStateHandle
import app.holder3.TaggedHolder
import app.lesson4.MultiRoleHolder
import app.remote.ServerClock
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

internal class PlatinumPopupState(
    val dataStore: TaggedHolder,
    val repository: MultiRoleHolder,
    val owner: SavedStateHandle,
    val clock: ServerClock,
    val appScope: CoroutineScope,
) {
    /**
     * CONFLATED keeps only the newest unread event, so send never suspends and older undelivered
     * events are dropped.
     */
    val events = Channel<Any>(Channel.CONFLATED)

    /**
     * The flags are atomic, so different coroutines can read and flip them without a lock.
     */
    val started = AtomicBoolean(false)

    val showing = AtomicBoolean(false)
}
