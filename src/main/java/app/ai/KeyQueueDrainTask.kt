package app.ai

import keyqueue.KeyQueueViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Index 14 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: drained a KeyQueueViewModel's queue. An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class KeyQueueDrainTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            14 -> {

                val host = payload as KeyQueueViewModel

                // Keys are processed one at a time in the order pendingKeys yields them.
                for (key in host.pendingKeys) {
                    host.processKey(
                        key
                    )
                }

                return Unit
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
