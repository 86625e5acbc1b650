package app.ai

import touchpoint.ResetCounters
import touchpoint.SetItems
import touchpoint.SetNote
import touchpoint.SetTier
import kotlinx.coroutines.CoroutineScope

/**
 * Index 11 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: ran a TouchpointDebugViewModel checkpoint request (CheckpointDebugRequest). An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class TouchpointDebugCheckpointTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            11 -> {

                val info = payload as CheckpointDebugRequest
                val box = (receiver as TouchpointDebugViewModel).prefsStore
                box.dispatch(
                    SetTier(
                        info.tier
                    )
                )

                // Counters are reset before items and note are written. The note dispatch's result
                // is returned.
                box.dispatch(ResetCounters)

                box.dispatch(
                    SetItems(
                        info.items
                    )
                )

                return box.dispatch(
                    SetNote(
                        info.note
                    )
                )
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
