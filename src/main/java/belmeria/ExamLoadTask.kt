package belmeria

import exam.ExamViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 15 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class ExamLoadTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                ExamViewModel.loadExam(receiver as ExamViewModel, argument as String)
                Unit
            }
    }
}
