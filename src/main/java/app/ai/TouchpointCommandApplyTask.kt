package app.ai

import touchpoint.TouchpointCommand
import kotlinx.coroutines.CoroutineScope

/**
 * Index 13 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: applied a TouchpointCommand on a TouchpointStateViewModel. An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class TouchpointCommandApplyTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            13 -> {

                val sender = (receiver as TouchpointStateViewModel).commandStore
                return sender.dispatch(
                    payload as TouchpointCommand
                )
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
