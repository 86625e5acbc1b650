package app.ai

import videolesson.VideoLessonViewModel
import videolessondata.LessonVideo
import kotlinx.coroutines.CoroutineScope

/**
 * Index 15 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: opened a LessonVideo on a VideoLessonViewModel. An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class LessonVideoOpenTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            15 -> {

                val target = (receiver as VideoLessonViewModel).lessonRepository
                val req = payload as LessonVideo
                return target.fetchLesson(
                    req.lessonId
                )
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
