package belmeria

import audio.AudioDownloader
import quiz.QuizAudioModule
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 12 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class QuizAudioDownloadTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                ((receiver as QuizAudioModule).audioDownloader as AudioDownloader).download(argument as ArrayList<*>)
                Unit
            }
    }
}
