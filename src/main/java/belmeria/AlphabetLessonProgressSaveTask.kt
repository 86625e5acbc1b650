package belmeria

import alphabet.lesson.viewmodel.AlphabetLessonViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 9 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class AlphabetLessonProgressSaveTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                (receiver as AlphabetLessonViewModel).dataSource.saveProgress(argument as String)
                Unit
            }
    }
}
