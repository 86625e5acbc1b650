package belmeria

import audio.AudioDownloader
import lesson.LessonAudioModule
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 4 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class LessonAudioDownloadTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                ((receiver as LessonAudioModule).audioDownloader as AudioDownloader).download(argument as List<*>)
                Unit
            }
    }
}
