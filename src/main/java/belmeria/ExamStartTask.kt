package belmeria

import exam.ExamConfig
import exam.ExamViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 16 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class ExamStartTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                val examViewModel = receiver as ExamViewModel
                val readySignal = examViewModel.readySignal
                // startExam runs inside try so that readySignal is completed even when it throws.
                // Case 17 awaits that signal, so without the finally it would wait forever after a
                // failed start.
                try {
                    ExamViewModel.startExam(examViewModel, argument as ExamConfig)
                } finally {
                    readySignal.complete(Unit)
                }
                Unit
            }
    }
}
