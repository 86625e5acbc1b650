package app.ai

import videolesson.VideoLessonViewModel
import videolessondata.HistoryFilter
import kotlinx.coroutines.CoroutineScope

/**
 * Index 17 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: applied a HistoryFilter on a VideoLessonViewModel. An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class VideoHistoryFilterTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            17 -> {

                val target = receiver as VideoLessonViewModel
                val baseUrl = target.clock.currentTimeMillis()
                val query = payload as HistoryFilter
                // Same as the previous case, but with the caller's filter.
                return target.historyRepository.sync(
                    baseUrl,
                    query
                )
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
