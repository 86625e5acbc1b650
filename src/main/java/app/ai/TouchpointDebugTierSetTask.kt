package app.ai

import billing.PremiumTier
import touchpoint.SetTier
import kotlinx.coroutines.CoroutineScope

/**
 * Index 6 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: set a TouchpointDebugViewModel's premium tier. An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class TouchpointDebugTierSetTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            6 -> {

                val holder = receiver as TouchpointDebugViewModel
                val data = payload as PremiumTier
                // The result of the single dispatch is returned as this task's result.
                return holder.prefsStore.dispatch(
                    SetTier(data)
                )
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
