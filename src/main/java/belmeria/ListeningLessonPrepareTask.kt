package belmeria

import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 13 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class ListeningLessonPrepareTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                val listeningLesson = argument as ListeningLessonViewModel
                runCatching { listeningLesson.mediaPreparer.prepare() }
                listeningLesson.handleEvent(ReadyEvent)
                Unit
            }
    }
}
