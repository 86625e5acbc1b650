package record

import app.coroutines.LessonRecordViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The complete page's result load (LessonCompleteFragment launches it in the lesson view model's
 * scope when no result is cached): builds the lesson result from the view model's answers.
 */
class ResultLoadTask(
    private val viewModel: LessonRecordViewModel,
    private val completion: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadResult()
    }
}
