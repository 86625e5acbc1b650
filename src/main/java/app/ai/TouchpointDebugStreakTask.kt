package app.ai

import touchpoint.ClearStreak
import touchpoint.ResetCounters
import touchpoint.SetAttempts
import touchpoint.SetItems
import touchpoint.SetStreak
import touchpoint.SetTier
import kotlinx.coroutines.CoroutineScope

/**
 * Index 10 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: ran a TouchpointDebugViewModel streak request (StreakDebugRequest). An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class TouchpointDebugStreakTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            10 -> {

                val cause = payload as StreakDebugRequest
                val sink = (receiver as TouchpointDebugViewModel).prefsStore
                sink.dispatch(
                    SetTier(cause.tier)
                )
                sink.dispatch(
                    ResetCounters
                )
                // The old streak is cleared before the new streak and attempts are written.
                sink.dispatch(
                    ClearStreak
                )
                sink.dispatch(
                    SetStreak(cause.streak)
                )
                sink.dispatch(
                    SetAttempts(cause.attempts)
                )
                // Items are set to null last, and that dispatch's result is returned.
                return sink.dispatch(
                    SetItems(
                        null
                    )
                )
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
