package belmeria

import alphabet.lesson.viewmodel.AlphabetLessonViewModel
import app.lesson.model.LessonContent
import ui.TextResource
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 10 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class AlphabetLessonContentLoadTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    /**
     * Builds case 10, with the loader as receiver and the view model as argument.
     */
    constructor(
        loader: suspend () -> Result<LessonContent>,
        viewModel: AlphabetLessonViewModel
    ) : this(loader as Any?, viewModel as Any?)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                @Suppress("UNCHECKED_CAST")
                val content = (receiver as suspend () -> Result<LessonContent>).invoke().getOrNull()
                val viewModel = argument as AlphabetLessonViewModel
                val state: AlphabetLessonState = if (content != null) {
                    LessonLoadedState(content)
                } else {
                    LessonFailedState(TextResource(2131955219))
                }
                viewModel.updateState(state)
                Unit
            }
    }
}
