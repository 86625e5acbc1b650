package app.ai

import videolesson.VideoLessonViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Index 16 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: searched a VideoLessonViewModel by keyword. An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class VideoLessonSearchTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            16 -> {

                val title = payload as String
                val target = receiver as VideoLessonViewModel
                // The view is recorded only when add reports a new id. The reload request and the
                // history sync still run on every call.
                if (target.recordedIds.add(title)) {
                    target.recordView(
                        title
                    )
                }

                target.signals.reloadRequests.post(Unit)
                val baseUrl = target.clock.currentTimeMillis()

                // The sync is stamped with the current clock time and no filter.
                return target.historyRepository.sync(
                    baseUrl,
                    null
                )
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
