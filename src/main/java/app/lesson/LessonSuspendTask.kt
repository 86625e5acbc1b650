package app.lesson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * A lesson page's timed step, launched on its view model's scope. Kind 2 (SentenceChoiceFragment's wrong
 * answer in review-mistake mode, through AnswerSubmitAction): the selection is cleared and [page] shows as the
 * wrong page for 500 ms, then it joins the page keys, which disables it.
 */
class LessonSuspendTask(
    val viewModel: MultiSelectViewModel,
    val page: Int,
    val completion: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            2 -> {
                viewModel.selected.value = mutableSetOf()
                viewModel.errorPage.value = page
                delay(500L)
                viewModel.addPageKey(page)
                if (viewModel.errorPage.value == page) viewModel.errorPage.value = null
            }
        }
        return Unit
    }
}
