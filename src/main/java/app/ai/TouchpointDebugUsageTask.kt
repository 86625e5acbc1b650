package app.ai

import touchpoint.ClearHistory
import touchpoint.ClearUsage
import touchpoint.ResetCounters
import touchpoint.SetTier
import touchpoint.SetUsage
import kotlinx.coroutines.CoroutineScope

/**
 * Index 9 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: ran a TouchpointDebugViewModel usage request (UsageDebugRequest). An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class TouchpointDebugUsageTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            9 -> {

                val event = payload as UsageDebugRequest
                val parent = receiver as TouchpointDebugViewModel

                val zParent = parent.prefsStore

                zParent.dispatch(
                    SetTier(
                        event.tier
                    )
                )

                // History, counters and usage are all cleared before SetUsage writes the new used
                // count.
                zParent.dispatch(
                    ClearHistory
                )

                zParent.dispatch(
                    ResetCounters
                )

                zParent.dispatch(
                    ClearUsage
                )

                zParent.dispatch(
                    SetUsage(
                        event.usedCount,
                        12,
                        false
                    )
                )

                // The result of resync, not of any dispatch, is returned.
                return parent.debugTools.resync()
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
