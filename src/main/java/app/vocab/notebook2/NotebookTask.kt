package app.vocab.notebook2

import kotlinx.coroutines.CoroutineScope
import syrevel.StudyMode
import kotlin.coroutines.Continuation

/**
 * Notebook background work launched through CoroutineLauncher, by [kind]. Kind 1 (VocabHowtoTracker.markHowtoSeen):
 * tells the server that the user has seen the how-to of the game [mode] (GameSessionRepository.syncHowtoSeen);
 * a failure is dropped, the local flag is already written.
 */
class NotebookTask(
    private val repository: GameSessionRepository,
    private val mode: StudyMode,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        1 -> runCatching { repository.syncHowtoSeen(mode) }.getOrNull()
        else -> throw IllegalArgumentException("kind $kind")
    }
}
