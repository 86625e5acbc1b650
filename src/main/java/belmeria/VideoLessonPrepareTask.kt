package belmeria

import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 6 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class VideoLessonPrepareTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                val videoLesson = argument as VideoLessonViewModel
                // A prepare failure is swallowed; ReadyEvent is sent whether or not preparation
                // succeeded.
                runCatching { videoLesson.mediaPreparer.prepare() }
                videoLesson.handleEvent(ReadyEvent)
                Unit
            }
    }
}
