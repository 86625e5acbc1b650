package app.ai

import notebook.WordListViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Index 26 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: spoke a word through another version's WordListViewModel.speechSource. An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class WordListSpeakTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    private suspend fun deleteWordResult(): Any? {

        val target = receiver as WordListViewModel
        val store = target.speechSource
        store.speak(payload as String)

        return Unit
    }

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            26 -> {

                return deleteWordResult()
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
