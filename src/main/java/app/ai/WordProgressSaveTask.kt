package app.ai

import notebook.ProgressUpdate
import wordprogress.WordProgressViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Index 25 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: saved a word's progress (ProgressUpdate) through a WordProgressViewModel. An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class WordProgressSaveTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    private suspend fun updateProgress(): Any? {

        val target = receiver as WordProgressViewModel
        val store = target.progressRepository
        val data = payload as ProgressUpdate
        store.saveProgress(
            data.wordId,
            data.mode,
            data.position
        )

        return Unit
    }

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            25 -> {

                return updateProgress()
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
