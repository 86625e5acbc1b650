package app.ai

import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope

/**
 * Index 12 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: loaded a TouchpointStateViewModel's state. An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class TouchpointStateLoadTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            12 -> {

                val pkg = payload as TouchpointStateViewModel
                val bus = pkg.state
                // The loader runs on loadDispatcher. Its result is written to state only after
                // withContext returns to the caller's context.
                val flow1 = withContext(
                    pkg.loadDispatcher,
                    TouchpointStateLoader(pkg, null, 0)
                )

                bus.value = flow1

                return Unit
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
