package belmeria

import alphabetstore.AlphabetProgressModule
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 5 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class AlphabetProgressSaveTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                ((receiver as AlphabetProgressModule).dataSource as AlphabetDataSource).saveProgress(argument as String)
                Unit
            }
    }
}
