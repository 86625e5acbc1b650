package belmeria

import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 2 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class LessonScreenStepTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                val screen = receiver as LessonScreenModel
                // After the 150 ms wait the screen may have closed; in that case no step is
                // posted.
                delay(150L)
                if (!(screen.uiState.value as LessonUiState).isClosed) {
                    screen.host.actions.post(ShowStepAction(argument as LessonStep))
                }
                Unit
            }
    }
}
