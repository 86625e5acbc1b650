package app.ai

import notebook.FlashcardReady
import notebook.FlashcardViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Index 27 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: awaited a FlashcardViewModel's preload gate and sent FlashcardReady. An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class FlashcardPreloadReadyTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    private suspend fun collectWords(): Any? {

        val target = payload as FlashcardViewModel
        val store = target.preloadGate
        // A failed await is caught and ignored, so FlashcardReady is still sent.
        runCatching {
            store.await()
        }.onFailure { if (it is CancellationException) throw it }

        target.handleEvent(FlashcardReady)

        return Unit
    }

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            27 -> {

                return collectWords()
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
