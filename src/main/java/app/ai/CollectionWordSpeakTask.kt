package app.ai

import belmeria.CollectionDetailViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Index 20 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: spoke a word through another version's CollectionDetailViewModel.wordSpeech. An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class CollectionWordSpeakTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            20 -> {

                val target = receiver as CollectionDetailViewModel
                val store = target.wordSpeech
                store.speak(
                    payload as String
                )

                return Unit
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
