package belmeria

import app.events3.PracticeViewModel
import practice.PracticeTask
import results.PracticeOutcome
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 24: runs the practice view model's task and applies its outcome. Nothing in the tree creates ResumableTask with 24 (its only
 * creator, app/platinum/pron/ActivityArgsProvider.java, is left out for good). [receiver] and [argument] are the objects that kind read; the
 * lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class PracticeTaskOutcomeTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                val practiceViewModel = argument as PracticeViewModel
                // runTask's result is applied to the view model only after the task returns.
                val outcome = practiceViewModel.runTask(PracticeTask(practiceViewModel, 3))
                PracticeViewModel.applyOutcome(practiceViewModel, outcome as PracticeOutcome)
                Unit
        }
    }
}
