package tasks

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine body that runs [first] and then [then] in the same scope (kind 26: the settle and
 * display steps of LessonCompleteFragment.showLessonResult). [then] does not start when [first]
 * throws or the scope is cancelled.
 */
class ChainedTask(
    private val first: suspend (CoroutineScope) -> Any?,
    private val then: suspend (CoroutineScope) -> Unit,
    private val completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        first(scope)
        then(scope)
    }
}
