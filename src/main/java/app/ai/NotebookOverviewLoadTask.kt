package app.ai

import kotlinx.coroutines.flow.update
import notebook.NotebookOverviewViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Index 18 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: loaded a NotebookOverviewViewModel. An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class NotebookOverviewLoadTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            18 -> {

                val target = receiver as NotebookOverviewViewModel
                // A failed load leaves the overview as it is. The callback below runs either way.
                val state = target.statsRepository.loadStats(
                    1
                ).getOrNull()

                if (state != null) {
                    target.overviewState.update { old ->
                        old.copy(
                            overview = state.summary
                        )
                    }
                }

                val callback = payload as (() -> Unit)?
                callback?.invoke()
                return Unit
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
