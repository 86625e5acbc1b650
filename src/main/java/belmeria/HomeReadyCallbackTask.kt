package belmeria

import flowops.FlowMapper
import home.HomeScreen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 23 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class HomeReadyCallbackTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                val uiState = (receiver as HomeScreen).viewModel().uiState
                // Only the first emitted value is read; the callback runs when it is false.
                val ready = FlowMapper(uiState, 1).first() as Boolean
                if (!ready) {
                    (argument as () -> Unit).invoke()
                }
                Unit
            }
    }
}
