package app.ai

import touchpoint.ResetCounters
import touchpoint.SetEnabled
import touchpoint.SetLesson
import touchpoint.SetTier
import kotlinx.coroutines.CoroutineScope

/**
 * Index 8 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: ran a TouchpointDebugViewModel lesson request (LessonDebugRequest). An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class TouchpointDebugLessonTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            8 -> {

                val inst = payload as LessonDebugRequest
                val hostView = (receiver as TouchpointDebugViewModel).prefsStore
                hostView.dispatch(
                    SetTier(
                        inst.tier
                    )
                )

                hostView.dispatch(
                    SetEnabled(
                        true
                    )
                )

                // The preset resolves to a pair whose two halves become the two SetLesson
                // arguments.
                val pair = LessonPresets.resolve(
                    inst.preset
                )

                hostView.dispatch(
                    SetLesson(
                        pair.first,
                        pair.second
                    )
                )

                // Counters are reset after the lesson is set, and the reset's result is returned.
                return hostView.dispatch(
                    ResetCounters
                )
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
