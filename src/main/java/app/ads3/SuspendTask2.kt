package app.ads3

import app.lesson.sync3.TouchpointAccountStore
import app.lesson.sync3.TouchpointAccountStore.Companion.readTouchpointState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * Suspend task whose body is picked by [kind]; [receiver], [target] and [argument] carry what the
 * chosen body works on.
 *
 * Kind 17 (VocabDataSource.loadWord): the platinum touchpoint account state stored for owner
 * [argument], read from the store [target] under the store's lock; null when nothing is stored or the
 * stored state belongs to another owner (the store then drops it).
 */
class SuspendTask2(
    private val kind: Int,
    private val receiver: Any?,
    private val target: Any?,
    private val argument: Any?,
    private val flag: Boolean,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        17 -> {
            val store = target as TouchpointAccountStore
            store.mutex.withLock { store.readTouchpointState(argument as String) }
        }
        else -> throw IllegalArgumentException("no SuspendTask2 body for kind $kind")
    }
}
